/*
 * Builds a CommunityDetailsViewModel for Koin by resolving each dependency from the given scope.
 * The parameters holder it receives is not read.
 */
package app.communities

import app.features.FeatureFlags
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CommunityDetailsViewModelFactory : (Scope, ParametersHolder) -> CommunityDetailsViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder) = scope.run {
        CommunityDetailsViewModel(
            featureManager = get<FeatureFlags>(),
            communityRepository = get(),
            analyticsEventRepository = get(),
            coroutineCtx = get<CoroutineContext>(named("ApiDispatcher")),
            communityIdOrSlug = get<CommunityDetailsActivity>().intent.getStringExtra("communityIdOrSlug").orEmpty(),
            errorHandler = get(),
            translationsRepository = get()
        )
    }
}
