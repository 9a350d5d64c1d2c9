/*
 * Builds a CommunitiesListViewModel from the current Koin scope. It uses the community repository,
 * the ApiDispatcher coroutine context, the scoped community type, a paged data source factory and
 * a string provider.
 */
package app.communities

import androidx.paging.DataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import app.repository2.CommunityRepository
import app.repository2.StringProvider
import kotlin.coroutines.CoroutineContext

// Definition creating the CommunitiesListViewModel from the scope.
object CommunityViewModelDefinition : Function2<Scope, ParametersHolder, CommunitiesListViewModel> {
    /**
     * Arguments are positional. The type string must name a CommunityLocalType constant, or
     * valueOf throws.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): CommunitiesListViewModel = CommunitiesListViewModel(

        scope.get(CommunityRepository::class, null, null),
        scope.get(CoroutineContext::class, named("ApiDispatcher"), null),
        CommunityLocalType.valueOf(scope.get(String::class, named("communityLocalType"), null)),
        scope.get(DataSource.Factory::class, null, null),
        scope.get(StringProvider::class, null, null)
    )
}
