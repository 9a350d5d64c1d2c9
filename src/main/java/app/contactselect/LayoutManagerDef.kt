package app.contactselect

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object LayoutManagerDef : (xn.b_2, un.a_2) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(scope: xn.b_2, it: un.a_2): SmootherScrollingLinearLayoutManager {
        // requireContext throws unless the fragment is attached, so resolve this only while it is
        // attached.
        val context = scope.c<ContactSelectionFragment>(ContactSelectionFragment::class, null, null).requireContext()
        return SmootherScrollingLinearLayoutManager(context, 0, false, 0, false, 28)
    }
}
