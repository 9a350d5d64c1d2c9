package app.channellist

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the channel list back to its first row once the item animations have finished. */
object ScrollToTopAction : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) = recyclerView.scrollToPosition(0)
}
