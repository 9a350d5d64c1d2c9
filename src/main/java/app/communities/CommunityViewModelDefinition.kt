package app.communities

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import app.repository2.CommunityRepository
import app.repository2.StringProvider
import kotlin.coroutines.CoroutineContext

// Definition creating the CommunitiesListViewModel from the scope.
object CommunityViewModelDefinition : Function2<xn.b_2, un.a_2, CommunitiesListViewModel> {
    /**
     * Every dependency is resolved by type; the dispatcher and the type string also use named
     * qualifiers.
     */
    override fun invoke(
        scope: xn.b_2,
        params: un.a_2,
    ): CommunitiesListViewModel = CommunitiesListViewModel(

        scope.c(CommunityRepository::class, null, null),
        scope.c(CoroutineContext::class, wc.a_2.e("ApiDispatcher"), null),
        CommunityLocalType.valueOf(scope.c(String::class, wc.a_2.e("communityLocalType"), null)),
        scope.c(r3.f_2.a_2::class, null, null),
        scope.c(StringProvider::class, null, null)
    )
}
