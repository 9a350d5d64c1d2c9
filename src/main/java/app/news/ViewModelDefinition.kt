/*
 * Supplies the Koin factory lambda for NewsDetailsViewModel. It resolves sixteen dependencies from
 * the calling scope, then passes them to the constructor by position. Only the coroutine context
 * is looked up with a qualifier, so other CoroutineContext bindings cannot stand in for the API
 * dispatcher.
 */
package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.persistence.dao.ContactDao
import app.persistence.dao.ReactionDao
import app.repository2.AnalyticsEventRepository
import app.repository2.CommunityRepository
import app.repository2.LikesRepository
import app.repository2.StringProvider
import app.repository3.AppsRepository
import app.repository3.CommentableRepository
import app.repository3.CommentsInteractor
import app.repository3.NewsRepository
import app.repository3.PageRepository
import app.webbridge.WebBridge

object ViewModelDefinition {
    /**
     * Each get throws if no matching definition exists, so the view model is never built with a
     * missing dependency. Arguments are positional, and the read order differs from the
     * constructor order. Any change to the constructor's parameter order must be mirrored in the
     * argument list here. Where two parameters share a type, a swap would still compile.
     */
    @JvmField
    val DefinitionNewsDetailsViewModuleDefinition: Scope.(ParametersHolder) -> NewsDetailsViewModel = {
        // Dependencies are resolved in this order; the dispatcher is passed as ninth argument.
        val newsRepository = get<NewsRepository>(NewsRepository::class, null, null)
        val analyticsEventRepository = get<AnalyticsEventRepository>(AnalyticsEventRepository::class, null, null)
        val pageRepository = get<PageRepository>(PageRepository::class, null, null)
        val featureFlags = get<FeatureFlags>(FeatureFlags::class, null, null)
        val webBridge = get<WebBridge>(WebBridge::class, null, null)
        val errorHandler = get<ErrorHandler>(ErrorHandler::class, null, null)
        val contactDao = get<ContactDao>(ContactDao::class, null, null)
        val sessionPrefs = get<SessionPrefs>(SessionPrefs::class, null, null)
        val likesRepository = get<LikesRepository>(LikesRepository::class, null, null)
        val commentsInteractor = get<CommentsInteractor>(CommentsInteractor::class, null, null)
        val reactionDao = get<ReactionDao>(ReactionDao::class, null, null)
        val apiDispatcher = get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, named("ApiDispatcher"), null)
        val commentableRepository = get<CommentableRepository>(CommentableRepository::class, null, null)
        val appsRepository = get<AppsRepository>(AppsRepository::class, null, null)
        val communityRepository = get<CommunityRepository>(CommunityRepository::class, null, null)
        val stringProvider = get<StringProvider>(StringProvider::class, null, null)
        NewsDetailsViewModel(
                newsRepository,
                analyticsEventRepository,
                pageRepository,
                featureFlags,
                webBridge,
                errorHandler,
                contactDao,
                sessionPrefs,
                apiDispatcher,
                likesRepository,
                commentsInteractor,
                reactionDao,
                commentableRepository,
                appsRepository,
                communityRepository,
                stringProvider
        )
    }
}
