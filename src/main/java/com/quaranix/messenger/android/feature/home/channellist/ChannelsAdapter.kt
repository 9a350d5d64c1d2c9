/*
 * Feeds a paged list of ChannelItem rows into ChannelViewHolder instances, with stable item ids
 * taken from each row's channelId hash. Loaded rows get view type 1 and a click handler that
 * passes the holder's current item to the ChannelClickListener. Null placeholder positions get
 * type -1 and no click handler. Each row's background tint switches between a faint action colour
 * and white depending on its selected state. selectedIds must be assigned before holders are
 * created, because each holder receives the tracker value current at creation.
 */
package com.quaranix.messenger.android.feature.home.channellist

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.selection.Selection
import androidx.recyclerview.selection.SelectionTracker
import app.channellist.ChannelClickListener
import app.channellist.ChannelViewHolder
import app.ui.binding.ItemChannelBinding
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.reisser.engage.android.R
import day.DayRenderer
import app.image.AvatarImageLoader
import io.noties.markwon.Markwon
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import message.MessageRenderer
import app.model.ChannelItem

open class ChannelsAdapter(
    private val channelClickHandler: ChannelClickListener,
    lifecycleOwner: LifecycleOwner,
    val imageLoader: AvatarImageLoader,
    private val dayRenderer: DayRenderer,
    private val messageRenderer: MessageRenderer,
    private val markwon: Markwon
) : BasePagedListAdapter<ChannelItem, ItemViewHolder<out View, in ChannelItem>>(DIFF_CALLBACK, lifecycleOwner) {

    var selectedIds: SelectionTracker<String>? = null

    init {
        setHasStableIds(true)
    }

    /**
     * Returns the channelIds, in currentList order, that are both selected and accepted by
     * predicate; a null selection gives an empty list and a null currentList gives null.
     */
    fun filterIds(selectedIds: Selection<String>?, predicate: (ChannelItem) -> Boolean): List<String>? {
        val ids = selectedIds?.toList()
        return currentList?.filter {
            (ids?.contains(it.channelId) == true) && predicate(it)
        }?.map { it.channelId }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<View, ChannelItem> {
        ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { binding ->
            with(binding.root) {
                // The first matching state wins: selected rows take action_color at alpha 25 of
                // 255, about 10% opacity, and all other rows take background_white.
                backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                    with(parent.context) {
                        intArrayOf(
                            ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.action_color), 25),
                            ContextCompat.getColor(this, R.color.background_white)
                        )
                    }
                )
            }
            return ChannelViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, selectedIds)
                .also { holder ->
                    if (viewType == 1) {
                        holder.bindClickOnResume {
                            holder.currentItem?.run(channelClickHandler::onChannelClick)
                        }
                    }
                }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<out View, in ChannelItem>, position: Int) {
        (holder as ItemViewHolder<*, in ChannelItem>).bind(getItem(position))
    }

    override fun getItemId(position: Int): Long {
        // A null item yields a null channelId, whose Kotlin hashCode() is 0, so placeholder
        // positions all report id 0.
        return getItem(position)?.channelId.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) != null) 1 else -1

    companion object {
        /**
         * Adds no overrides, so item and content comparison come entirely from DiffItemCallback.
         */
        val DIFF_CALLBACK = object : DiffItemCallback<ChannelItem>() {}
    }
}
