/*
 * Builds a LikesRepository for Koin by taking every dependency from the given scope.
 */
package app.news

import app.repository2.LikesRepository
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NewsDetailsViewModelDefinition : Function2<Scope, ParametersHolder, LikesRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder) = LikesRepository(
        coroutineCtx = scope.get<CoroutineContext>(named("ApiDispatcher")),
        memoryDatabase = scope.get(),
        database = scope.get<CoyoDatabase>(),
        errorHandler = scope.get(),
        target = scope.getOrNull(),
        coyoApiInterface = scope.get(),
        likeableItemRepository = scope.get(),
    )
}
