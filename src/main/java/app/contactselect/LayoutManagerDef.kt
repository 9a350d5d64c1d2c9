/*
 * Creates the scope's layout manager from the fragment's context.
 */
package app.contactselect

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object LayoutManagerDef : (Scope, ParametersHolder) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(scope: Scope, it: ParametersHolder): SmootherScrollingLinearLayoutManager {
        // requireContext throws if the fragment is detached.
        val context = scope.get<ContactSelectionFragment>(ContactSelectionFragment::class, null, null).requireContext()
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the layout unreversed.
        return SmootherScrollingLinearLayoutManager(context, 0, false)
    }
}
