/*
 * Opens the page of the holder's bound item through the adapter's handler, and does nothing when
 * no item is bound.
 */
package app.evtaria

import com.quaranix.messenger.android.feature.evtaria.PageAdapter

internal class OpenPageAction(
    private val viewHolder: PageViewHolder,
    private val adapter: PageAdapter
) : Function0<Unit> {
    override fun invoke() {
        viewHolder.currentItem?.let { item ->
            adapter.pageItemClickedHandler.onPageOpen(item.page)
        }
    }
}
