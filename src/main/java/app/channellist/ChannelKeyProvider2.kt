/*
 * Maps a touch point to the RecyclerView row under it and wraps that row's ChannelViewHolder as
 * selection details; a touch on empty space returns null, meaning no item.
 */
package app.channellist

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.selection.ItemDetailsLookup

class ChannelKeyProvider2(
    private val recyclerView: RecyclerView
) : ItemDetailsLookup<String>() {

    override fun getItemDetails(event: MotionEvent): ItemDetailsLookup.ItemDetails<String>? {
        return recyclerView.findChildViewUnder(event.x, event.y)?.let {
            ChannelSelectionSource(recyclerView.getChildViewHolder(it) as ChannelViewHolder)
        }
    }
}
