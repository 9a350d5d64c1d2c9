/*
 * Scrolls the given RecyclerView to its first row, only when the fragment's contacts adapter has
 * items.
 */
package app.contactlist.di

import androidx.recyclerview.widget.RecyclerView

internal class ScrollToTopOnAnimationFinished(
	private val fragment: HomeContactsFragment
) : (RecyclerView) -> Unit {

	override fun invoke(view: RecyclerView) {
		val index = fragment.contactsAdapter.itemCount
		// An empty adapter has no position 0, so the scroll is skipped.
		if (index > 0) {
			view.scrollToPosition(0)
		}
	}
}
