/*
 * Callable object that smoothly scrolls any given RecyclerView back to its first position.
 */
package app.timeline

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewScrollReset : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        recyclerView.smoothScrollToPosition(0)
    }
}
