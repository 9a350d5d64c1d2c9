package app.news

import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import app.channel.store.SessionPrefs
import app.errors.ErrorHandler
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
     * The constructor takes its arguments by position, so this list must follow its parameter
     * order, not the order of resolution above. For example, likesRepository is resolved ninth but
     * passed tenth. Only the dispatcher is looked up with a named qualifier, "ApiDispatcher".
     * Every other dependency is resolved by its type alone, so each of those types needs exactly
     * one unqualified definition.
     */
    @JvmField
    val DefinitionNewsDetailsViewModuleDefinition: Scope.(ParametersHolder) -> NewsDetailsViewModel = {
        // Dependencies are resolved in this order; the dispatcher is passed as ninth argument.
        val newsRepository = c<NewsRepository>(NewsRepository::class, null, null)
        val analyticsEventRepository = c<AnalyticsEventRepository>(AnalyticsEventRepository::class, null, null)
        val pageRepository = c<PageRepository>(PageRepository::class, null, null)
        val featureFlags = c<FeatureFlags>(FeatureFlags::class, null, null)
        val webBridge = c<WebBridge>(WebBridge::class, null, null)
        val errorHandler = c<ErrorHandler>(ErrorHandler::class, null, null)
        val contactDao = c<ContactDao>(ContactDao::class, null, null)
        val sessionPrefs = c<SessionPrefs>(SessionPrefs::class, null, null)
        val likesRepository = c<LikesRepository>(LikesRepository::class, null, null)
        val commentsInteractor = c<CommentsInteractor>(CommentsInteractor::class, null, null)
        val reactionDao = c<ReactionDao>(ReactionDao::class, null, null)
        val apiDispatcher = c<CoroutineContext>(CoroutineContext::class, wc.a_2.e("ApiDispatcher"), null)
        val commentableRepository = c<CommentableRepository>(CommentableRepository::class, null, null)
        val appsRepository = c<AppsRepository>(AppsRepository::class, null, null)
        val communityRepository = c<CommunityRepository>(CommunityRepository::class, null, null)
        val stringProvider = c<StringProvider>(StringProvider::class, null, null)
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
