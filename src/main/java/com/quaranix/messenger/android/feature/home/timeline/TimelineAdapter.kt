/*
 * Shows a paged timeline in which an optional composer row comes before the loaded items. When
 * timelinePermissions.canCreateTimelineItem is true, adapter position 0 is the composer and
 * position n maps to list index n - 1. Lists go to a separate AsyncPagedListDiffer whose update
 * callback shifts each reported position by the same offset, so getItemCount, getItem, getItemId
 * and getItemViewType agree on the mapping. getItemViewType picks a layout per item type, and
 * onCreateViewHolder builds the matching holder, wiring in the listeners passed to the
 * constructor.
 */
package com.quaranix.messenger.android.feature.home.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TextResultCallback
import app.channel.store.SessionPrefs
import app.channel.store.TimelineUIListItem
import app.home.notifications.SwitchingClickListener
import app.image.AvatarImageLoader
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import app.model.Contact
import app.photo.AttachmentsListener
import app.repository2.StringProvider
import app.timeline.ArticleShareViewHolder
import app.timeline.BlogMarkAsReadAction
import app.timeline.BlogTimelineItemHolder
import app.timeline.PageMarkAsReadAction
import app.timeline.PageTimelineItemHolder
import app.timeline.PublishPendingAction
import app.timeline.RefreshAdapterAction
import app.timeline.ShareCurrentAction
import app.timeline.SubscriptionClickListener
import app.timeline.TimelineActionListener
import app.timeline.TimelineEventListener
import app.timeline.TimelineEventViewHolder
import app.timeline.TimelineItemOptionsCallback
import app.timeline.TimelineItemSelectListener
import app.timeline.TimelineItemViewHolder
import app.timeline.TimelineListener
import app.timeline.TimelinePermissions
import app.timeline.TimelineRefresher
import app.timeline.UnreadMarkAction
import app.timeline.MarkAsReadHeaderClickListener
import app.timeline.LikeTimelineItemListener
import app.timeline.details.TimelineDetailsAdapter
import app.ui.binding.CreateItemBinding
import app.ui.binding.ViewTimelinePostBinding as TimelineItemBinding
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The constructor's listeners and helpers are handed to the view holders unchanged. The adapter
 * itself only maps positions, ids and view types.
 */
class TimelineAdapter(
    lifecycleOwner: LifecycleOwner,
    val imageLoader: AvatarImageLoader,
    val user: LiveData<Contact?>,
    val sharedPrefsStorage: SessionPrefs,
    val onClickTimelineItem: TimelineActionListener,
    val onClickTimelineCreateItem: TimelineEventListener,
    val onClickMarkAsReadHeader: MarkAsReadHeaderClickListener,
    val linkMessageClickedHandler: TextResultCallback,
    val onClickPhotoGallery: AttachmentsListener,
    val onLikeTimelineItem: LikeTimelineItemListener,
    val onClickOpenFilePicker: TimelineListener,
    val onClickOpenImagePicker: TimelineRefresher,
    val onClickTimelineItemAuthor: TimelineItemSelectListener,
    val onClickSubscription: SubscriptionClickListener,
    val spacingItemDecoration: RecyclerView.ItemDecoration,
    val timelinePermissions: TimelinePermissions,
    val moreOptionsCallback: TimelineItemOptionsCallback,
    val translationsRepository: StringProvider
) : BasePagedListAdapter<TimelineUIListItem, ItemViewHolder<View, TimelineUIListItem>>(typeToken, lifecycleOwner), KoinComponent {

    /**
     * Markwon is resolved lazily from Koin on first access, which happens when the first holder
     * other than the composer is created.
     */
    val markwon: Markwon by inject()

    /**
     * Receives the already shifted positions from the differ's callback and turns them into this
     * adapter's notify calls.
     */
    val listUpdateCallback = AdapterListUpdateCallback(this)
    // own differ that shifts update positions by one while the create item is shown as the first row
    val differ = AsyncPagedListDiffer(object : ListUpdateCallback {
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            listUpdateCallback.onMoved(adjustPosition(fromPosition), adjustPosition(toPosition))
        }

        override fun onInserted(position: Int, count: Int) {
            listUpdateCallback.onInserted(adjustPosition(position), count)
        }

        override fun onRemoved(position: Int, count: Int) {
            listUpdateCallback.onRemoved(adjustPosition(position), count)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            listUpdateCallback.onChanged(adjustPosition(position), count, payload)
        }

        // For example, with the composer shown, an insert of 3 items at differ index 0 is reported
        // as onInserted(1, 3), so the composer row at 0 is untouched. Counts are never shifted,
        // only positions.
        private fun adjustPosition(position: Int) = position + if (timelinePermissions.canCreateTimelineItem) 1 else 0

    }, AsyncDifferConfig.Builder(typeToken).build())

    /** Lists go to the shifting differ above, which itemCount and getItem read. */
    override fun submitList(pagedList: PagedList<TimelineUIListItem>?) {
        // Every list goes to differ, so its updates reach the adapter only through the shifting
        // callback.
        differ.submitList(pagedList)
    }

    override fun getItemCount(): Int {
        // For example, 10 loaded items with the composer allowed gives 11 rows. With a null or
        // empty list and the composer allowed, the count is still 1.
        return differ.itemCount + if (timelinePermissions.canCreateTimelineItem) 1 else 0
    }

    override fun getItem(position: Int): TimelineUIListItem? {
        // Turns an adapter position back into a differ index. The permission flag is read on every
        // call, so a change in it moves the mapping for all rows at once.
        val itemPosition = if (timelinePermissions.canCreateTimelineItem) position - 1 else position
        return differ.getItem(itemPosition)
    }

    override fun getItemId(position: Int): Long {
        // The composer row has the fixed id -1. Loaded items hash their itemId, and a null item or
        // id maps to 0.
        if (timelinePermissions.canCreateTimelineItem && position == 0) return -1L

        return getItem(position)?.timelineItem?.itemId?.hashCode()?.toLong() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        if (timelinePermissions.canCreateTimelineItem && position == 0) return TimelineItemType.CREATE_ITEM.value

        val timelineItem = getItem(position)?.timelineItem
        val timelineItemType = timelineItem?.itemType

        // Items whose type value is 1 split into two layouts: SHARED_POST when
        // relevantShareResponse is set, and POST otherwise.
        if (timelineItem != null && timelineItemType?.value == 1)
            return (if (timelineItem.relevantShareResponse != null) TimelineItemType.SHARED_POST else TimelineItemType.POST).value

        // Any other type uses its own value as the view type, and a null item falls back to POST.
        return getItem(position)?.timelineItem?.itemType?.value ?: TimelineItemType.POST.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<View, TimelineUIListItem> {
        // Branches on the value from getItemViewType. PAGE and COMMUNITY share one layout and
        // holder, and any value not matched here gets a post holder from the final branch.
        return if (viewType == TimelineItemType.CREATE_ITEM.value) {
            val binding = CreateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // The lifecycle owner comes from the parent's view tree, so data-bound LiveData
                // such as user can update the composer's views.
                lifecycleOwner = parent.findViewTreeLifecycleOwner()
            }
            app.timeline.ShareComposerViewHolder(binding, imageLoader, user, onClickOpenFilePicker, onClickOpenImagePicker, translationsRepository).also {
                // Composer clicks use RefreshAdapterAction. The other types get their own action
                // through bindClickOnResume, except events, which get none here, and blogs, which
                // set a plain click listener.
                bindClickOnResume(it, RefreshAdapterAction(this))
            }
        } else if (viewType == TimelineItemType.POST.value) {
            val binding = TimelineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                lifecycleOwner = parent.findViewTreeLifecycleOwner()
            }

            // Each post holder gets its own details adapter for documents and link previews. It
            // sits in a nested list with the non-scrolling layout manager and the shared spacing
            // decoration.
            val detailsAdapter = TimelineDetailsAdapter(imageLoader, linkMessageClickedHandler)
            binding.root.findViewById<RecyclerView>(R.id.timelineItemDocumentsAndLinkPreviews).run {
                layoutManager = NonScrollingLinearLayoutManager(binding.root.context)
                addItemDecoration(spacingItemDecoration)
                adapter = detailsAdapter
            }
            app.timeline.TimelineItemViewHolder(
                    binding,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickPhotoGallery,
                    onClickTimelineItemAuthor,
                    markwon,
                    onLikeTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions,
                    translationsRepository).also {
                bindClickOnResume(it, UnreadMarkAction(it, this))
            }

        } else if (viewType == TimelineItemType.SHARED_POST.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_timeline_share_post, parent, false)
            // Shared posts nest the same details list as plain posts, but build it from the
            // inflated view instead of a binding.
            val detailsAdapter = TimelineDetailsAdapter(imageLoader, linkMessageClickedHandler)
            view.findViewById<RecyclerView>(R.id.timelineItemDocumentsAndLinkPreviews).run {
                layoutManager = NonScrollingLinearLayoutManager(view.context)
                addItemDecoration(spacingItemDecoration)
                adapter = detailsAdapter
            }
            app.timeline.TimelinePostViewHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickPhotoGallery,
                    onClickTimelineItemAuthor,
                    onClickSubscription,
                    markwon,
                    onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions).also {
                bindClickOnResume(it, PublishPendingAction(it, this))
            }

        } else if (viewType == TimelineItemType.WIKI.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_timeline_shared_wiki, parent, false)
            ArticleShareViewHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    onClickTimelineItem,
                    onClickSubscription,
                    markwon,
                    onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions).also {
                bindClickOnResume(it, ShareCurrentAction(it, this))
            }

        } else if (viewType == TimelineItemType.EVENT.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_timeline_shared_event, parent, false)
            // Event holders are returned without a click action attached here.
            TimelineEventViewHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    markwon,
                    onLikeTimelineItem,
                    onClickTimelineItem,
                    onClickTimelineItemAuthor,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions
            )

        } else if (viewType == TimelineItemType.PAGE.value || viewType == TimelineItemType.COMMUNITY.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_shared_page_community, parent, false)
            PageTimelineItemHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    markwon,
                    onLikeTimelineItem,
                    onClickTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions).also {
                bindClickOnResume(it, PageMarkAsReadAction(it, this))
            }

        } else if (viewType == TimelineItemType.BLOG.value) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_timeline_share_blog, parent, false)
            BlogTimelineItemHolder(
                    view,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickTimelineItemAuthor,
                    onClickSubscription,
                    markwon,
                    onLikeTimelineItem,
                    moreOptionsCallback,
                    timelinePermissions).also {
                // Blog rows attach SwitchingClickListener to the view directly instead of using
                // bindClickOnResume.
                view.setOnClickListener(SwitchingClickListener(it, this))
            }

        } else {
            // Fallback for any view type not matched above: a post layout whose clicks go through
            // BlogMarkAsReadAction.
            val binding = TimelineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TimelineItemViewHolder(
                    binding,
                    imageLoader,
                    sharedPrefsStorage,
                    onClickMarkAsReadHeader,
                    linkMessageClickedHandler,
                    onClickPhotoGallery,
                    onClickTimelineItemAuthor,
                    markwon,
                    onLikeTimelineItem,
                    onClickSubscription,
                    moreOptionsCallback,
                    timelinePermissions,
                    translationsRepository).also {
                bindClickOnResume(it, BlogMarkAsReadAction(it, this))
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<View, TimelineUIListItem>, position: Int) {
        // The composer is bound with null because its row has no list item. Every other holder
        // gets the item at its adapter position, which can be null while still unloaded.
        val timelineItemUIListItem = if (holder is app.timeline.ShareComposerViewHolder) null else getItem(position)
        holder.bind(timelineItemUIListItem)
    }

    companion object {
        /**
         * One anonymous DiffItemCallback instance serves as the diff callback for both the base
         * class and the differ's config.
         */
        private val typeToken = object : DiffItemCallback<TimelineUIListItem>() {}
    }
}
