/*
 * Koin definition for TimeTrackingRepository. It gathers the bookmark DAO, session preferences,
 * error handler and API interface. It also takes the coroutine context bound under the
 * DbDispatcher qualifier, and passes all five to the constructor in that order. Injection
 * parameters are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.error.ErrorHandler
import app.persistence.dao.BookmarkDao
import app.repository2.TimeTrackingRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs

object DbRepositoryFactory : Lambda<TimeTrackingRepository>(2), Function2<Scope, ParametersHolder, TimeTrackingRepository> {
  override fun invoke(scope: Scope, p2: ParametersHolder): TimeTrackingRepository {
    val bookmarkDao = scope.get<BookmarkDao>(BookmarkDao::class, null, null)
    val sessionPrefs = scope.get<SessionPrefs>(SessionPrefs::class, null, null)
    val errorHandler = scope.get<ErrorHandler>(ErrorHandler::class, null, null)
    val coyoApi = scope.get<CoyoApiInterface>(CoyoApiInterface::class, null, null)
    // This uses the DbDispatcher qualifier, not ApiDispatcher, so this repository runs on the
    // context registered for database work.
    val dbDispatcher = scope.get<CoroutineContext>(CoroutineContext::class, named("DbDispatcher"), null)
    return TimeTrackingRepository(bookmarkDao, sessionPrefs, errorHandler, coyoApi, dbDispatcher)
  }
}
