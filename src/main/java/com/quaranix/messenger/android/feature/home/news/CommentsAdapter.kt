/*
 * Turns a paged list of CommentListItem into comment rows for a RecyclerView, and each row holds
 * its own nested attachment list. onCreateViewHolder inflates the row binding and sets up its
 * attachment RecyclerView with a vertical layout, the shared spacing decoration and a new
 * AttachmentAdapter. It then passes the binding and the injected handlers to CommentViewHolder,
 * and onBindViewHolder only hands that holder the current item. The isCompact and isReadOnly flags
 * are read when a holder is created, so set them before rows are inflated.
 */
package com.quaranix.messenger.android.feature.home.news

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.AdapterItemCommentBinding

import app.callbacks.AttachmentIntents
import app.callbacks.TextResultCallback

import features.Markwon

import app.image.AvatarImageLoader

import app.list.ItemViewHolder

import app.news.AttachmentAdapter
import app.news.CommentListItem
import app.news.CommentListItemDiffCallback
import app.news.CommentViewHolder
import app.news.ItemActionListener
import app.news.TextResultListener

import org.koin.core.component.KoinComponent

import app.repository2.StringProvider

import app.channel.store.SessionPrefs

import app.sync.AttachmentUploadManager
import sync.PreviewManager

import app.timeline.TimelineItemSelectListener

import androidx.lifecycle.findViewTreeLifecycleOwner

import com.quaranix.messenger.android.util.BasePagedListAdapter

import java.util.Objects

class CommentsAdapter(
    private val imageLoader: AvatarImageLoader,
    private val sharedPrefsStorage: SessionPrefs,
    private val fileTransferManager: AttachmentUploadManager,
    private val previewManager: PreviewManager,
    private val fileSharingManager: AttachmentIntents,
    private val fragment: Fragment,
    private val linkClickedHandler: TextResultCallback,
    private val onClickSender: TimelineItemSelectListener,
    lifecycleOwner: LifecycleOwner,
    private val openImageHandler: TextResultListener,
    private val commentReplyClickHandler: ItemActionListener,
    private val attachmentsSpacingItemDecoration: RecyclerView.ItemDecoration,
    private val translationsRepository: StringProvider
) : BasePagedListAdapter<CommentListItem, RecyclerView.ViewHolder>(diffCallback, fragment),
    KoinComponent {
    init {
        // Enabling stable ids lets RecyclerView match rows by getItemId across list updates;
        // RecyclerView requires this call before any observer is registered, which is why it sits
        // in init.
        setHasStableIds(true)
    }

    // Markwon instance resolved from Koin on first use
    private val lazyService = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<Markwon>() }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The cast throws ClassCastException for any holder that is not an ItemViewHolder; no
        // other cleanup runs on recycle.
        Objects.requireNonNull(holder as ItemViewHolder<*, *>)
    }

    /**
     * The id is the comment id's hashCode widened to Long; a position whose item, comment or id is
     * null, such as an unloaded page slot, gets 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.comment?.id?.hashCode()?.toLong() ?: 0L

    /**
     * getItem can return null for positions not yet loaded, and that null is passed to bind
     * unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommentViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            // Data binding in the row observes the lifecycle of the nearest view-tree owner of the
            // parent, which may be null if none is set.
            lifecycleOwner = parent.findViewTreeLifecycleOwner()
            attachmentRecycler.apply {
                // requireContext throws if the fragment is not attached when a row is created.
                layoutManager = LinearLayoutManager(fragment.requireContext())
                addItemDecoration(attachmentsSpacingItemDecoration)
                // Each row gets a separate AttachmentAdapter; the qualified lifecycleOwner is this
                // adapter's property, not the binding's.
                adapter = AttachmentAdapter(
                    imageLoader,
                    fileTransferManager,
                    fileSharingManager,
                    this@CommentsAdapter.lifecycleOwner,
                    previewManager,
                    openImageHandler
                )
            }
        }

        // The first holder created triggers the Koin lookup for Markwon, and later holders reuse
        // that instance.
        return CommentViewHolder(
            binding,
            imageLoader = imageLoader,
            sharedPrefsStorage = sharedPrefsStorage,
            markwon = lazyService.value,
            linkClickedHandler = linkClickedHandler,
            onClickSender = onClickSender,
            fragment = fragment,
            showReplyButton = !isReadOnly,
            isReply = isCompact,
            translationsRepository = translationsRepository,
            commentReplyClickHandler = commentReplyClickHandler
        )
    }

    /**
     * Passed to each new holder as isReply; changing it does not affect holders already created.
     */
    var isCompact: Boolean = false

    /** Set by the screens that show these comments; kept for the rows they create. */
    var allowCommentOnComment: Boolean = false
    var hasPendingRefresh: Boolean = false
    var allowResizeAttachments: Boolean = false
    var editAllowed: Boolean = false
    /**
     * Inverted into showReplyButton, so true hides the reply button on rows created after it is
     * set.
     */
    var isReadOnly: Boolean = false

    private companion object {
        /**
         * One diff callback instance serves every CommentsAdapter for comparing items on list
         * updates.
         */
        val diffCallback = CommentListItemDiffCallback()
    }
}
