package app.channellist

import androidx.recyclerview.selection.ItemDetailsLookup

/**
 * Reports the adapter position and channel id of one row to the selection library, both read from
 * its view holder at call time; the key is null while no item is bound.
 */
class ChannelSelectionSource(private val viewHolder: ChannelViewHolder) : ItemDetailsLookup.ItemDetails<String>() {

    override fun getPosition(): Int = viewHolder.bindingAdapterPosition

    override fun getSelectionKey(): String? = viewHolder.currentItem?.channelId
}
