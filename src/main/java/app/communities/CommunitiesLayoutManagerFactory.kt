/*
 * Creates a SmootherScrollingLinearLayoutManager on the context of the scope's
 * CommunitiesListFragment, so it must run while that fragment is attached, since requireContext
 * throws otherwise.
 */
package app.communities

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object CommunitiesLayoutManagerFactory : Function2<Scope, DefinitionParameters, SmootherScrollingLinearLayoutManager> {

    override fun invoke(scope: Scope, params: DefinitionParameters): SmootherScrollingLinearLayoutManager =
        SmootherScrollingLinearLayoutManager(
            scope.get<CommunitiesListFragment>().requireContext()
        )
}
