/*
 * Koin factory lambda that builds a LikesRepository from scope dependencies, including the
 * coroutine context qualified "ApiDispatcher". LikeTarget is resolved with getOrNull, so a missing
 * binding passes null instead of failing. Every other get throws if its definition is absent. The
 * params argument is never read.
 */
package app.timeline

import app.error.ErrorHandler
import app.model.LikeTarget
import app.persistence.dao.TimelineDao
import app.repository2.LikesRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val TimelineRepositoryFactory = tFactory@ { scope: Scope, params: ParametersHolder ->
    LikesRepository(
        scope.get<CoroutineContext>(named("ApiDispatcher")),
        scope.getOrNull<LikeTarget>(),
        scope.get<CoyoMemoryDatabase>(),
        scope.get<CoyoDatabase>(),
        scope.get<CoyoApiInterface>(),
        scope.get<TimelineDao>(),
        scope.get<ErrorHandler>(),
    )
}
