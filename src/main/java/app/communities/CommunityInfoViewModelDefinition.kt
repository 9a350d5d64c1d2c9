/*
 * Builds the info view model from the scope's CommunityRepository, the coroutine context
 * registered under the "ApiDispatcher" qualifier, and the owning fragment's "senderId" argument.
 */
package app.communities

import app.repository2.CommunityRepository
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import app.di.DefinitionParameters

object CommunityInfoViewModelDefinition : Function2<Scope, DefinitionParameters, CommunityInfoViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CommunityInfoViewModel {
        val communityRepository = scope.get<CommunityRepository>()
        val coroutineCtx = scope.get<CoroutineContext>(named("ApiDispatcher"))
        // Missing arguments or a missing "senderId" key give an empty id instead of failing.
        val senderId = scope.get<CommunityInfoFragment>().arguments?.getString("senderId") ?: ""
        return CommunityInfoViewModel(
            coroutineCtx,
            communityRepository,
            senderId
        )
    }
}
