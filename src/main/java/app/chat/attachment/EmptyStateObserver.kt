package app.chat.attachment

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState

/**
 * Refreshes the empty-state view on each of the three overridden callbacks; every other callback
 * leaves it unchanged.
 */
class EmptyStateObserver(private val emptyStateView: RecyclerViewSupportingEmptyState) :
    RecyclerView.g_2() {

    override fun a() {
        emptyStateView.updateStateView()
    }

    override fun d(positionStart: Int, itemCount: Int) {
        emptyStateView.updateStateView()
    }

    override fun f(positionStart: Int, itemCount: Int) {
        emptyStateView.updateStateView()
    }
}
