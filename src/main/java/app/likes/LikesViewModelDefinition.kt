/*
 * Koin definition creating LikesViewModel with a qualified coroutine context, the likes
 * repository, target, feature flags and string provider from the scope.
 */
package app.likes

import app.di.DependencyResolver
import app.features.FeatureFlags
import app.model.LikeTarget
import app.repository2.LikesRepository
import app.repository2.StringProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object LikesViewModelDefinition :
    Function2<Scope, ParametersHolder, LikesViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LikesViewModel {
        return LikesViewModel(
            coroutineCtx = scope.get<CoroutineContext>(
            DependencyResolver.resolve(scope,
            "\$this\$viewModel", params,
            "it", "ApiDispatcher"), null),
            repository = scope.get<LikesRepository>(),
            target = scope.get<LikeTarget>(),
            featureManager = scope.get<FeatureFlags>(),
            translationsRepository = scope.get<StringProvider>()
        )
    }
}
