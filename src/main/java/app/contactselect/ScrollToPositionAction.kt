/*
 * Smoothly scrolls the given RecyclerView to a fixed position.
 */
package app.contactselect

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionAction(private val fragment: ContactSelectionFragment, private val position: Int) : (RecyclerView) -> Unit {
    override fun invoke(recycler: RecyclerView) {
        // Only the selected adapter's count is checked; the target RecyclerView itself is not.
        if (fragment.selectedContactsAdapter.getItemCount() <= 0) {
            return
        }
        recycler.smoothScrollToPosition(position)
    }
}
