/*
 * Paged list adapter for likes. Each row inflates item_contact_small into a LikeItemViewHolder,
 * which receives the avatar loader, this adapter as its coroutine scope and the item click
 * listener. Binding hands the holder the item at that position.
 */
package com.quaranix.messenger.android.feature.likes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.image.AvatarImageLoader
import app.likes.LikeItemViewHolder
import app.likes.LikeUiItem
import app.likes.LikesViewModel
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import app.timeline.TimelineItemSelectListener
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.reisser.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class LikesAdapter(
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: AvatarImageLoader,
    private val coroutineCtx: CoroutineContext,
    val likesViewModel: LikesViewModel,
    private val onClickSender: TimelineItemSelectListener
) : BasePagedListAdapter<LikeUiItem, RecyclerView.ViewHolder>(DIFF_CALLBACK, lifecycleOwner), CoroutineScope {

    companion object {
        private val DIFF_CALLBACK = object : DiffItemCallback<LikeUiItem>() {}
    }

    /**
     * Each read builds a new Job joined to the given context, so each launch through this scope
     * gets its own parent Job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + Job()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LikeItemViewHolder).bind(getItem(position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are applied.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_small, parent, false)
        return LikeItemViewHolder(itemView, imageLoader, this, onClickSender)

    }
}
