/*
 * Builds the list's layout manager on the documents fragment's context. requireContext throws
 * IllegalStateException if the fragment is not attached when this runs.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object LayoutManagerFactory : (Scope, ParametersHolder) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        SmootherScrollingLinearLayoutManager(
            scope.get<DocumentsAppFragment>(DocumentsAppFragment::class, null, null).requireContext()
        )
}
