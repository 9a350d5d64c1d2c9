package app.communities

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommunitiesLayoutManagerFactory : Function2<Scope, ParametersHolder, SmootherScrollingLinearLayoutManager> {

    /**
     * requireContext throws if the fragment isn't attached, so resolve this only after onAttach.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SmootherScrollingLinearLayoutManager =
        SmootherScrollingLinearLayoutManager(
            scope.get<CommunitiesListFragment>().requireContext()
        )
}
