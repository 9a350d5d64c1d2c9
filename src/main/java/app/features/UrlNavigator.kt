/*
 * Turns a link into in-app navigation: navigateFromUrl tries its URL patterns in order, and the
 * first match either calls AppNavigator directly, reports ModuleNotSupportedException through
 * ErrorHandler when a feature flag forbids the target, or launches a coroutine that hands the link
 * to a handler such as NewsUrlHandler or FileUrlHandler. Links on the session's domain that fit no
 * pattern go to OpenTenantUrlContinuation, and all other links open in a custom tab. The class is
 * its own CoroutineScope, so its launches share one supervisor job, while repository calls switch
 * to apiScheduler. The secondary constructors build the same object from an activity's parts or
 * from the global Koin container.
 */
package app.features

import android.content.Context
import app.channel.store.SessionPrefs
import app.common2.getContainerId
import app.common2.getFileLibraryPath
import app.common2.getPageId
import app.common2.getWikiPageId
import app.common2.getWorkspaceId
import app.common2.isBlogPostUrl
import app.common2.matchesHost
import app.common2.stopAfter
import app.error.ErrorHandler
import app.input.ClipboardHelper
import app.repository.ContactRepository
import app.repository2.ApiPrefsBundle
import app.repository2.CommunityRepository
import app.repository2.FileDetailsRepository
import app.repository2.Resource
import app.repository3.AppsRepository
import app.repository3.NewsRepository
import app.repository3.PageRepository
import app.repository3.TimelineInteractor
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.network.exceptions.AlreadyOnRequestedScreenException
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import java.net.URI
import kotlin.coroutines.CoroutineContext
import android.content.ContextWrapper
import base.BaseActivity
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * In this file context is read only to show a toast when a contact cannot be loaded, and that
 * toast is skipped when it is null. coroutineCxt is where launched work runs; apiScheduler is
 * where repository calls and the app lookup flow run.
 */
class UrlNavigator(
    val context: Context?, val sharedPrefsStorage: SessionPrefs,
    val navigator: AppNavigator,
    val featureManager: FeatureFlags,  val timelineInteractor: TimelineInteractor,
    val pageRepository: PageRepository,
    val communityRepository: CommunityRepository,
    val settingsRepository: ApiPrefsBundle,
    val contactRepository: ContactRepository,
    val newsRepository: NewsRepository,
    val fileDetailsRepository: FileDetailsRepository, val appsRepository: AppsRepository,
    val coroutineCxt: CoroutineContext,  val apiScheduler: CoroutineContext,
    val errorHandler: ErrorHandler
) : KoinComponent, CoroutineScope {

    /** The navigator of an activity, with its parts named as the activity's definition names them. */
    constructor(
        baseActivity: BaseActivity,
        sessionPrefs: SessionPrefs,
        appNavigator: AppNavigator,
        featureFlags: FeatureFlags,
        timelineInteractor: TimelineInteractor,
        pageRepository: PageRepository,
        mainDispatcher: CoroutineContext,
        communityRepository: CommunityRepository,
        apiDispatcher: CoroutineContext,
        errorHandler: ErrorHandler,
        apiPrefsBundle: ApiPrefsBundle,
        contactRepository: ContactRepository,
        postRepository: NewsRepository,
        fileDetailsRepository: FileDetailsRepository,
        appsRepository: AppsRepository
    ) : this(
        baseActivity, sessionPrefs, appNavigator, featureFlags, timelineInteractor, pageRepository,
        communityRepository, apiPrefsBundle, contactRepository, postRepository, fileDetailsRepository,
        appsRepository, mainDispatcher, apiDispatcher, errorHandler
    )

    /**
     * The navigator of the activity that [context] belongs to, for views that have no activity at
     * hand: its parts come from the running Koin, on the main dispatcher.
     */
    constructor(context: Context) : this(
        context, koin().get(), koin().get { parametersOf(activityOf(context)) }, koin().get(), koin().get(),
        koin().get(), koin().get(), koin().get(), koin().get(), koin().get(), koin().get(), koin().get(),
        Dispatchers.Main, koin().get(named("ApiDispatcher")), koin().get()
    )

    /** Opens [url] inside the app where it can, as a link tapped in the app does. */
    fun open(url: String) = navigateFromUrl(url)

    /**
     * Entry points for callers that hold a navigator, plus the Koin and activity lookups the
     * Context constructor needs before an instance exists.
     */
    companion object {
        /** Opens [url] with [navigator], as a link tapped in the app does. */
        fun navigate(navigator: UrlNavigator, url: String) = navigator.navigateFromUrl(url)

        /** Opens [url] with [navigator]; the same as [navigate]. */
        fun navigateFromUrl(navigator: UrlNavigator, url: String) = navigator.navigateFromUrl(url)

        // Each get() on this container resolves one constructor argument by type, so Koin must
        // already be started when the Context constructor runs.
        private fun koin() = GlobalContext.get()

        // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until a
        // BaseActivity is reached; if the chain ends without one, the cast on return throws.
        private fun activityOf(context: Context): BaseActivity {
            var current: Context? = context
            while (current !is BaseActivity && current is ContextWrapper) current = current.baseContext
            return current as BaseActivity
        }
    }

    /**
     * A SupervisorJob, so a launched coroutine that fails does not cancel the scope or the other
     * launches running beside it.
     */
    val supervisorJob: CompletableJob = SupervisorJob()

    /**
     * Built on each read, so every launch runs on coroutineCxt as a child of supervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCxt + supervisorJob

    /**
     * Loads the app appId within container pageId and opens it. The flow runs on apiScheduler and
     * is collected on the scope's context; stopAfter is given a predicate true for every resource
     * that is not Loading. A Success with null data opens nothing, and an Error is reported as
     * ModuleNotSupportedException rather than its own cause.
     */
    fun fetchAndOpenAppActivity(appId: String, pageId: String) {
        launch {
            appsRepository.getAppById(appId, pageId)
                .flowOn(apiScheduler)
                .stopAfter { it !is Resource.Loading }
                .collect { appResource ->
                    if (appResource is Resource.Success) {
                        appResource.data?.let { data ->
                            navigator.openApp(data)
                        }
                    } else if (appResource is Resource.Error) {
                        errorHandler.handle(ModuleNotSupportedException())
                    }
                }
        }
    }

    /**
     * Branches are checked top to bottom, so a link fitting several patterns takes the earliest.
     * Every pattern except contact links needs the host to match the session domain, and
     * Regex.matches requires the whole URL to fit. currentUrl and feedType only matter for contact
     * links and the already-shown check.
     */
    fun navigateFromUrl(
        url: String,
        currentUrl: String? = "",
        feedType: FeedType? = FeedType.PERSONAL_TIMELINE
    ) {
        val domain = sharedPrefsStorage.domain
        // Reopening the link already shown is refused by throwing to the caller before any
        // routing; contact links are exempt because their check is made later against the loaded
        // contact's id.
        if (!currentUrl.isNullOrEmpty() && currentUrl == url && !url.startsWith("contact://")) {
            throw AlreadyOnRequestedScreenException()
        }
        when {
            url.startsWith("contact://") -> {
                launch {
                    val slug = url.substringAfter('@')
                    val contact = withContext(apiScheduler) {
                        contactRepository.fetchBySlugOrId(slug)
                    }
                    // A null contact from the repository shows a no-permission toast when a
                    // context is available.
                    contact
                        ?.let {
                            // When currentUrl holds the loaded contact's id and the feed is
                            // USER_TIMELINE, the error goes to the handler instead of being
                            // thrown; any other feed still opens the details.
                            if (it.id == currentUrl) {
                                if (feedType?.name == "USER_TIMELINE") {
                                    errorHandler.handle(AlreadyOnRequestedScreenException())
                                } else {
                                    navigator.openContactDetailsQuietly(slug)
                                }
                            } else {
                                navigator.openContactDetailsQuietly(slug)
                            }
                        }
                        ?: context?.let { ClipboardHelper.showToast(it, R.string.shared_no_permission_subtitle) }
                }
            }
            matchesHost(url, domain) && url.isNotEmpty() && Regex("https://${URI(url).host}\\/profile\\/([a-z0-9\\-]*)\\/?(activity|info)?").matches(url) -> {
                launch {
                    val contact = withContext(apiScheduler) {
                        contactRepository.fetchBySlugOrId(
                            if (url.isEmpty()) {
                                ""
                            } else {
                                url.substring("https://${URI(url).host}/profile/".length).split("/").first()
                            }
                        )
                    }
                    contact?.let {
                        navigator.openContactDetailsQuietly(
                            if (url.isEmpty()) {
                                ""
                            } else {
                                url.substring("https://${URI(url).host}/profile/".length).split("/").first()
                            }
                        )
                    } ?: context?.let { ClipboardHelper.showToast(it, R.string.shared_no_permission_subtitle) }
                }
            }
            // This sits before the page and workspace patterns, so links accepted by isBlogPostUrl
            // reach NewsUrlHandler first.
            isBlogPostUrl(url, domain) -> {
                launch {
                    NewsUrlHandler(url, this@UrlNavigator).goToNewsDetailsFromUrl()
                }
            }
            matchesHost(url, domain) && url.isNotEmpty() && Regex("https://${URI(url).host}\\/timeline\\/item\\/(.*)").matches(url) -> {
                // The flag is checked before anything is launched; a disallowed link is reported
                // here and never reaches later branches.
                if (featureManager.hasPersonalTimelineAccess()) {
                    launch {
                        TimelineUrlHandler(this@UrlNavigator, url).goToTimelineDetailsFromUrl()
                    }
                } else {
                    errorHandler.handle(ModuleNotSupportedException())
                }
            }
            // Only the page id is handed on, so a trailing timeline or blog app part does not
            // change where PageUrlHandler goes.
            matchesHost(url, domain) && url.isNotEmpty() && Regex("https://${URI(url).host}\\/pages/([a-z0-9\\-]*)\\/?(apps\\/(timeline|blog)\\/([a-z0-9\\-]*))?")
                .matches(url) -> {
                if (featureManager.isNewsEnabled()) {
                    val pageId = url.getPageId()
                    launch {
                        PageUrlHandler(this@UrlNavigator, pageId).goToPageFromUrl()
                    }
                } else {
                    errorHandler.handle(ModuleNotSupportedException())
                }
            }
            matchesHost(url, domain) && url.isNotEmpty() && Regex("https://${URI(url).host}\\/workspaces/([a-z0-9\\-]*)\\/?(apps\\/(timeline|blog)\\/([a-z0-9\\-]*))?")
                .matches(url) -> {
                if (featureManager.hasWorkspacesAccess()) {
                    val wsId = url.getWorkspaceId()
                    launch {
                        CommunityUrlHandler(this@UrlNavigator, wsId).goToCommunityFromUrl()
                    }
                } else {
                    errorHandler.handle(ModuleNotSupportedException())
                }
            }
            matchesHost(url, domain) && url.isNotEmpty()
                    && Regex("https://${URI(url).host}\\/files\\/([a-z0-9\\-]*)\\/([a-z0-9\\-]*)\\/?(.*)?")
                .matches(url) -> {
                val fileUrlParts = if (url.isEmpty()) {
                    emptyList()
                } else {
                URI(url).host.let { host ->
                    url
                        .substring("https://${host}/files/".length)
                        .split("/")
                        .take(2)
                }
                 }
                launch {
                    FileUrlHandler(this@UrlNavigator, fileUrlParts).goToFileOrFolderFromUrl()
                }
            }
            // Must stay ahead of the workspace and page wiki branches below, whose trailing (.*)?
            // would also accept these list/view links. isNewsAvailable is part of the condition,
            // so when it is false the link falls through to later branches instead of being
            // reported.
            matchesHost(url, domain) && url.isNotEmpty()
                    && Regex("https://${URI(url).host}\\/(pages|workspaces)\\/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/list\\/view\\/([a-z0-9\\-]*).*?").matches(
                    url  ) && featureManager.isNewsAvailable() -> {
                val currentId = if (url.isEmpty()) {
                    ""
                } else {
                    val hostName = URI(url).host
                    val regex = Regex(
                        "https://${hostName}/(pages|workspaces)/(.*)/apps/wiki/(.*)/list/view/"
                    )
                    val match = regex.find(url)
                    val sub = url.substring(match?.value?.length ?: 0)
                    val c = sub.split("/").first()

                    if (c.contains("?")) {
                        c.split("?")[0]
                    } else {
                        c
                    }
                }
                val pageInTitle = url.getWikiPageId()
                val wikiName = url.getContainerId()
                navigator.openWikiArticle(currentId, pageInTitle, wikiName)

            }

            // Workspace wiki links other than list views open the workspace, behind the same
            // access check as plain workspace links.
            matchesHost(url, domain) && url.isNotEmpty()
                    && Regex("https://${URI(url).host}\\/workspaces/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/?(.*)?").matches(
                    url  ) && featureManager.isNewsAvailable() ->  {
                if (featureManager.hasWorkspacesAccess()) {
                    val wsId = url.getWorkspaceId()
                    launch {
                        CommunityUrlHandler(this@UrlNavigator,  wsId).goToCommunityFromUrl()
                    }
                } else {
                    errorHandler.handle(ModuleNotSupportedException())
                }
            }

           matchesHost(url, domain) && url.isNotEmpty()
                    && Regex("https://${URI(url).host}\\/pages/([a-z0-9\\-]*)\\/?(apps\\/wiki\\/([a-z0-9\\-]*))\\/?(.*)?")
                .matches(url) && featureManager.isNewsAvailable() -> {
                // The wiki is opened as an app looked up by the ids from getWikiPageId and
                // getPageId; fetchAndOpenAppActivity launches its own coroutine, so none is
                // started here.
                if (featureManager.isNewsEnabled()) {
                val celestialId = url.getWikiPageId()
                val pageId = url.getPageId()
                    fetchAndOpenAppActivity(celestialId, pageId )
                }else{
                    errorHandler.handle(ModuleNotSupportedException())
                }
            }
            matchesHost(url, domain) && url.isNotEmpty()
                    && Regex("https://${URI(url).host}\\/pages/([a-z0-9\\-]*)\\/?(apps\\/file-library\\/([a-z0-9\\-]*))\\/?(.*)?")
                .matches(url) -> {
                if (featureManager.isNewsEnabled()) {
                    val celestialId = url.getFileLibraryPath()
                    val pageId = url.getPageId()
                    fetchAndOpenAppActivity(celestialId, pageId)
                }else{
                    errorHandler.handle(ModuleNotSupportedException())
                }
            }
            matchesHost(url, domain) && url.isNotEmpty()
                    && Regex("https://${URI(url).host}\\/workspaces/([a-z0-9\\-]*)\\/?(apps\\/file-library\\/([a-z0-9\\-]*))\\/?(.*)?")
                .matches(url) -> {
               if(featureManager.hasWorkspacesAccess()) {
                   val celestialId = url.getFileLibraryPath()
                   val wsId = url.getWorkspaceId()
                   // The workspace id stands in the page id's place in the app lookup.
                   fetchAndOpenAppActivity(celestialId, wsId)
               }else{
                   errorHandler.handle(ModuleNotSupportedException())
               }
            }
            matchesHost(url, domain) && url.isNotEmpty() && Regex(
                "https://${URI(url).host}" +
                        "/workspaces\\/([a-z0-9\\-]*)\\/?(apps\\/blog\\/([a-z0-9\\-]*))\\/view\\/([a-z0-9\\-]*).*?"
            )
                .matches(url) -> {
                if (featureManager.hasWorkspacesAccess()) {
                    launch {
                        NewsUrlHandler(url, this@UrlNavigator).goToNewsDetailsFromUrl()
                    }
                } else {
                    errorHandler.handle(ModuleNotSupportedException())
                }
            }

            // Any other link on the session domain goes to OpenTenantUrlContinuation; other hosts
            // open in a custom tab.
            matchesHost(url, domain) -> launch {
                OpenTenantUrlContinuation(
                    this@UrlNavigator, url
                ).run()
            }
            else -> navigator.openInCustomTab(url)
        }
    }

}
