/*
 * Jumps a RecyclerView to position 0 without animation, as a function object.
 */
package app.home.notifications

import androidx.recyclerview.widget.RecyclerView

internal object ScrollToTopAction : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) = view.scrollToPosition(0)
}
