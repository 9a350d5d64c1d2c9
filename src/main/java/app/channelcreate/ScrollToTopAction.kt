/*
 * Scrolls the contact list to its first row, but only when the fragment's adapter has items.
 */
package app.channelcreate

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopAction(
    private val fragment: CreateChannelContactsFragment,
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        if (fragment.contactsAdapter.itemCount > 0) {
            view.scrollToPosition(0)
        }
    }
}
