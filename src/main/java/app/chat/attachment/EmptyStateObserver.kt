/*
 * Asks the list to refresh its empty-state view whenever the adapter reports a full change, an
 * insert or a removal. Range changes and moves keep the default and trigger nothing.
 */
package app.chat.attachment

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState

class EmptyStateObserver(private val emptyStateView: RecyclerViewSupportingEmptyState) :
    RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        emptyStateView.updateStateView()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        emptyStateView.updateStateView()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        emptyStateView.updateStateView()
    }
}
