package app.news

import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.repository3.CommentsInteractor
import app.wiki.WikiAppRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * Each dependency is resolved by type from the scope. Only the context provider uses the
 * "ApiDispatcher" qualifier, so a binding under another name is not picked up.
 */
val ApiRepositoryFactory: (Scope, ParametersHolder) -> WikiAppRepository = { scope, _ ->
    WikiAppRepository(
        coyoApiInterface = scope.c(CoyoApiInterface::class, null, null),
        database = scope.c(CoyoMemoryDatabase::class, null, null),
        sessionPrefs = scope.c(SessionPrefs::class, null, null),
        commentsInteractor = scope.c(CommentsInteractor::class, null, null),
        contextProvider = scope.c(CoroutineContext::class, wc.a_2.e("ApiDispatcher"), null),
        errorHandler = scope.c(ErrorHandler::class, null, null)
    )
}
