/*
 * Builds a WikiAppRepository for Koin, resolving each dependency from the container by type; a
 * missing binding makes the call fail when it is resolved.
 */
package app.wiki

import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.repository3.CommentsInteractor
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.coroutines.CoroutineContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val WikiAppRepositoryFactory: Definition<WikiAppRepository> = {
    WikiAppRepository(
        apiInterface = get(CoyoApiInterface::class),
        database = get(CoyoMemoryDatabase::class),
        sharedPrefsStorage = get(SessionPrefs::class),
        commentsInteractor = get(CommentsInteractor::class),
        coroutineCtx = get(CoroutineContext::class, named("ApiDispatcher")),
        errorHandler = get(ErrorHandler::class),
    )
}
