/*
 * Callable action that smooth-scrolls a RecyclerView to a fixed position.
 */
package app.channel

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionAction(
    private val activity: ChannelActivity,
    private val position: Int
) : Function1<RecyclerView, Unit> {
    override fun invoke(recyclerView: RecyclerView) {
        // Skipped while the message adapter has no items, so there is nothing to scroll to.
        if (activity.messageAdapter.itemCount > 0) {
            recyclerView.smoothScrollToPosition(position)
        }
    }
}
