/*
 * Koin definition assembling LikesRepository from the scope's databases, error handler, API
 * interface, timeline DAO and a coroutine context chosen by qualifier.
 */
package app.likes

import app.di.DependencyResolver
import app.error.ErrorHandler
import app.model.LikeTarget
import app.persistence.dao.TimelineDao
import app.repository2.LikesRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object LikesRepositoryDefinition :
    Function2<Scope, ParametersHolder, LikesRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): LikesRepository {
        return LikesRepository(
            coroutineCtx = scope.get<CoroutineContext>(
            DependencyResolver.resolve(scope,
            "\$this\$scoped", params,
            "it", "ApiDispatcher"), null),
            memoryDatabase = scope.get<CoyoMemoryDatabase>(),
            database = scope.get<CoyoDatabase>(),
            errorHandler = scope.get<ErrorHandler>(),
            target = scope.getOrNull<LikeTarget>(),
            coyoApiInterface = scope.get<CoyoApiInterface>(),
            likeableItemRepository = scope.get<TimelineDao>(),
        )
    }
}
