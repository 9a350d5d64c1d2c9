/*
 * Smoothly scrolls a RecyclerView back to its first position when invoked.
 */
package app.evtaria

import androidx.recyclerview.widget.RecyclerView

internal object ScrollToTopAction : Function1<RecyclerView, Unit> {
    override fun invoke(list: RecyclerView) {
        list.smoothScrollToPosition(0)
    }
}
