/*
 * Koin definition for HomepageRepository. Each call pulls the API interface, the error handler,
 * four persistence collaborators and a qualified coroutine context from the scope. It then passes
 * them positionally to the constructor. The ParametersHolder argument is not read, so parameters
 * supplied at injection time have no effect.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.error.ErrorHandler
import app.persistence.dao.ChannelMetaDao
import app.persistence.dao.ListEntityDao
import app.persistence.dao.ListRepository
import app.persistence.dao.RoleDao
import app.repository3.HomepageRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ApiRepositoryFactory : Lambda<HomepageRepository>(2), Function2<Scope, ParametersHolder, HomepageRepository> {
  override fun invoke(scope: Scope, p2: ParametersHolder): HomepageRepository {
    val coyoApi = scope.get<CoyoApiInterface>(CoyoApiInterface::class, null, null)
    val errorHandler = scope.get<ErrorHandler>(ErrorHandler::class, null, null)
    val listEntityDao = scope.get<ListEntityDao>(ListEntityDao::class, null, null)
    val roleDao = scope.get<RoleDao>(RoleDao::class, null, null)
    val listRepository = scope.get<ListRepository>(ListRepository::class, null, null)
    val channelMetaDao = scope.get<ChannelMetaDao>(ChannelMetaDao::class, null, null)
    // The context comes from the ApiDispatcher qualifier. If no CoroutineContext is bound under
    // that name, Koin throws when this definition is resolved.
    val apiDispatcher = scope.get<CoroutineContext>(CoroutineContext::class, named("ApiDispatcher"), null)
    // Arguments are positional, so their order must stay in step with the constructor's parameter
    // list.
    return HomepageRepository(coyoApi, errorHandler, listEntityDao, roleDao, listRepository, channelMetaDao, apiDispatcher)
  }
}
