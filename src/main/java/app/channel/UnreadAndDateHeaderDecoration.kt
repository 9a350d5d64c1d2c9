package app.channel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.ViewUtils
import com.quaranix.messenger.android.feature.channel.UnreadHeaderDecoration

/**
 * The chat list's headers: the date header above the first message of each day and the "unread
 * messages" header above the first unread one, stacked when both fall on one message.
 */
class UnreadAndDateHeaderDecoration(
    context: Context,
    val unreadHeaderDecoration: UnreadHeaderDecoration,
    val dateHeaderDecoration: MessageActionsProvider
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val unread = Rect()
        unreadHeaderDecoration.getItemOffsets(unread, view, parent, state)
        dateHeaderDecoration.getItemOffsets(outRect, view, parent, state)
        outRect.top += unread.top
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        unreadHeaderDecoration.onDraw(c, parent, state)
        // Each date header stands above its message, and above the unread header where both fall on one message
        // (as ChannelHeaderLayout stacks them).
        for (child in (0 until parent.childCount).map { parent.getChildAt(it) }.filter { dateHeaderDecoration.isHeader(it, parent) }) {
            val unread = if (unreadHeaderDecoration.isHeader(child, parent)) unreadHeaderDecoration.getHeaderHeight() else 0
            dateHeaderDecoration.prepareHeader(child, parent)
            ViewUtils.measureAndLayout(dateHeaderDecoration.headerView, parent)
            c.save()
            c.translate(0f, child.y - unread - dateHeaderDecoration.getHeaderHeight())
            dateHeaderDecoration.headerView.draw(c)
            c.restore()
        }
    }
}
