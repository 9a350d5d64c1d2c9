package app.documents

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object LayoutManagerFactory : (xn.b_2, un.a_2) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(scope: xn.b_2, params: un.a_2) =
        SmootherScrollingLinearLayoutManager(
            scope.c<DocumentsAppFragment>(DocumentsAppFragment::class, null, null).requireContext()
        )
}
