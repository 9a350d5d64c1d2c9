package app.wiki

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmoothLayoutManagerFactory : (Scope, ParametersHolder) -> SmootherScrollingLinearLayoutManager {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SmootherScrollingLinearLayoutManager {
        // Requires the WikiArticleFragment to be attached; requireContext throws when it has no
        // context.
        val ctx = scope.get<WikiArticleFragment>().requireContext()
        return SmootherScrollingLinearLayoutManager(ctx)
    }
}
