/*
 * Draws date headers over a message list by extending HeaderItemDecoration with one reused
 * DateHeaderView. isHeader decides which rows start a new day group, and prepareHeader fills the
 * shared view with the formatted creation date of the row being drawn.
 */
package app.channel

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import day.DayRenderer
import app.chat.attachment.DateHeaderView
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import org.joda.time.DateTime

class MessageActionsProvider(context: Context, val adapter: MessageContactAdapter, val dayRenderer: DayRenderer, val headerVisibilityUtils: MessageComparisons.Companion) : HeaderItemDecoration<View>() {

    val headerView: DateHeaderView = DateHeaderView(context)

    /**
     * The lookup uses the row's layout position and is forced with !!, so the adapter's
     * currentList must be present.
     */
    override fun prepareHeader(child: View, parent: RecyclerView) {
        headerView.text = dayRenderer.format(
            DateTime(
                adapter.currentList?.get(
                    (child.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                )!!.message.created
            )
        )
    }

    override fun getHeaderView(): View {
        return headerView
    }

    override fun isHeader(child: View, parent: RecyclerView): Boolean {
        val position = getChildPosition(child)

        val reverse = (parent.layoutManager as LinearLayoutManager).reverseLayout
        // In a reversed layout the boundary is the last adapter index and the neighbour is at
        // position + 1. Otherwise the boundary is 0 and the neighbour is at position - 1.
        val index = if (reverse) {
            parent.adapter?.let { it.itemCount - 1 } ?: 0
        } else {
            0
        }

        return if (position in 0 until adapter.itemCount) {
            val current = adapter.currentList?.get(position)
            val offset = if (reverse) 1 else -1
            // A row at the boundary has no neighbour and always gets a header. For example,
            // reversed with 10 items, position 9 compares with nothing.
            val other = if ((reverse && position >= index) || (!reverse && position <= index)) {
                null
            } else {
                adapter.currentList?.get(position + offset)
            }

            current?.let {
                other == null || headerVisibilityUtils.isDifferentDayGroup(it.message, other.message)
            } ?: false
        } else {
            // Positions outside the list (negative, or past its end during a removal) get no header.
            false
        }
    }
}
