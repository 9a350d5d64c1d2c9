/*
 * An abstract paged RecyclerView adapter that adds extension helpers for wiring click and
 * long-click listeners on item holders. Each helper builds a ClickHandler or LongClickHandler from
 * three things: this adapter, a block that returns a LifecycleOwner, and the lifecycle events
 * passed as releaseOn. clickLock is one flag per adapter instance.
 */
package com.quaranix.messenger.android.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.channel.ClickHandler
import app.list.ItemViewHolder
import androidx.paging.PagedListAdapter
import ui.LongClickHandler
import app.common2.OneShotFlag

abstract class BasePagedListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    protected val lifecycleOwner: LifecycleOwner
) : PagedListAdapter<T, VH>(diffCallback), LifecycleObserver {

    @JvmField val clickLock = OneShotFlag()

    fun ItemViewHolder<*, *>.bindClickOnResume(
        block: () -> Unit
    ) {
        // The wrapper runs block and then returns lifecycleOwner, so the handler always receives a
        // non-null owner. Release happens only on ON_RESUME instead of the ON_DESTROY default.
        bindClick({ block(); lifecycleOwner }, listOf(Lifecycle.Event.ON_RESUME))
    }

    /** The same, for a caller that passes the holder first. */
    @JvmName("bindClickOnResumeOf")
    fun bindClickOnResume(holder: ItemViewHolder<*, *>, block: () -> Unit) = holder.bindClickOnResume(block)

    fun ItemViewHolder<*, *>.bindClick(
        block: () -> LifecycleOwner?,
        releaseOn: List<Lifecycle.Event> = listOf(Lifecycle.Event.ON_DESTROY)
    ) {
        // Inside the extension, this is the holder, so the adapter has to be passed with the
        // qualified this@BasePagedListAdapter.
        view.setOnClickListener(ClickHandler(this@BasePagedListAdapter, block, releaseOn))
    }

    fun ItemViewHolder<*, *>.bindLongClick(
        block: () -> LifecycleOwner?,
        releaseOn: List<Lifecycle.Event> = listOf(Lifecycle.Event.ON_DESTROY)
    ) {
        view.setOnLongClickListener(LongClickHandler(this@BasePagedListAdapter, block, releaseOn))
    }
}
