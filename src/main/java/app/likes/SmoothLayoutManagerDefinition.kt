/*
 * Each call creates a new SmootherScrollingLinearLayoutManager on the likes sheet's context;
 * requireContext throws if the sheet is not attached.
 */
package app.likes

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SmoothLayoutManagerDefinition :
    Function2<Scope, ParametersHolder, SmootherScrollingLinearLayoutManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): SmootherScrollingLinearLayoutManager {
        val context = scope.get<LikesBottomSheetDialogFragment>().requireContext()
        return SmootherScrollingLinearLayoutManager(context)
    }
}
