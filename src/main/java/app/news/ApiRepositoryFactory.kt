/*
 * Builds a WikiAppRepository for the Koin container by resolving each constructor dependency from
 * the given scope, and ignores the ParametersHolder argument.
 */
package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.repository3.CommentsInteractor
import app.wiki.WikiAppRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * Every dependency is resolved without a qualifier except the coroutine context, which must be
 * registered under the ApiDispatcher qualifier or resolution fails.
 */
val ApiRepositoryFactory: (Scope, ParametersHolder) -> WikiAppRepository = { scope, _ ->
    WikiAppRepository(
        apiInterface = scope.get(CoyoApiInterface::class, null, null),
        database = scope.get(CoyoMemoryDatabase::class, null, null),
        sharedPrefsStorage = scope.get(SessionPrefs::class, null, null),
        commentsInteractor = scope.get(CommentsInteractor::class, null, null),
        coroutineCtx = scope.get(kotlin.coroutines.CoroutineContext::class, named("ApiDispatcher"), null),
        errorHandler = scope.get(ErrorHandler::class, null, null)
    )
}
