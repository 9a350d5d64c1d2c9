/*
 * Backs a wiki article screen as both a ViewModel and a CoroutineScope, whose context is the
 * injected coroutine context plus a supervisor job that onCleared cancels and replaces.
 * Repositories feed LiveData for the article, its app, the sender page and the derived like,
 * comment and unread values, and several of these are exposed again under other names for the
 * screen. Actions such as liking, toggling the subscription and fetching counts run in this scope
 * and pass exceptions to the error handler. sendWidgetLayout builds a JavaScript call for the
 * article's layout and, once the web bridge reports engaged, hands it to evaluateWidget, which may
 * skip it and may record the item on a stack.
 */
package app.wiki

import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.livedata.WikiMapper
import app.news.jsArg
import app.model.Sender
import app.repository2.AnalyticsEventRepository
import app.repository2.CommunityBoundResourceFlow
import app.repository2.CommunityRepository
import app.repository2.LikesRepository
import app.repository2.Resource
import app.repository2.StringProvider
import app.repository3.AppsRepository
import app.repository3.CommentableRepository
import app.repository3.PageRepository
import app.sync.observeUntilValue
import app.sync.unwrapBody
import app.webbridge.WebBridge
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.reisser.engage.android.R
import app.error.ErrorHandler
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import logging.Logger2
import app.common2.LiveDataZipper
import app.channel.store.SessionPrefs
import java.util.Stack

class WikiArticleViewModel(
        private val sharedPrefsStorage: SessionPrefs,
        val wikiAppRepository: WikiAppRepository,
        val commentableRepository: CommentableRepository,
        appsRepository: AppsRepository,
        val likesRepository: LikesRepository,
        pageRepository: PageRepository,
        communityRepository: CommunityRepository,
        val analyticsEventRepository: AnalyticsEventRepository,
        private val coroutineCtx: CoroutineContext,
        private val featureManager: FeatureFlags,
        private val webViewFrontendInterface: WebBridge,
        val wikiId: String,
        wikiAppId: String,
        senderId: String,
        val errorHandler: ErrorHandler,
        private val translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {

    /**
     * Cancelled and reset to null in onCleared.
     */
    internal var pollingJob: Job? = null
    /**
     * Items whose call ran with scrollToTop set; an item is pushed only when it differs from the
     * current top, so the same item never sits twice in a row.
     */
    val pendingWidgets = Stack<OpenWikiArticleItemEvent>()
    /**
     * A var so onCleared can install a new job after cancelling this one.
     */
    var supervisorJob: CompletableJob = SupervisorJob()

    /**
     * Read again on every access, so coroutines launched after onCleared get the new supervisor
     * job instead of the cancelled one; as a supervisor, one failing child does not cancel the
     * others.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob

    /**
     * Emits the stored article's id, or null while none is stored, only when it changes;
     * likesCount switches on it.
     */
    val articleId = wikiAppRepository.articleDao.getArticleById(wikiId).map { article -> article?.id }.distinctUntilChanged()
    /**
     * Starts false; the reload loop posts only while this is exactly false, so a null value would
     * stop it as well.
     */
    val isArticleStale = MutableLiveData<Boolean>().apply { value = false }
    /**
     * The wiki id is passed for two of the fetcher's parameters; asLiveData collects the flow only
     * while the LiveData is observed.
     */
    val articleResult: LiveData<Resource<WikiArticle>> = flow(ArticleDetailsFetcher(wikiAppRepository, wikiId, wikiId, senderId, wikiAppId)).asLiveData()
    val appResult: LiveData<Resource<AppResponse>> = appsRepository.getAppById(wikiAppId, senderId).asLiveData()
    /**
     * Each source gets a LiveDataZipper with the same two inputs and the Pair constructor; only
     * the last argument differs, 0 for the app source and 1 for the article source.
     */
    val appAndArticle = MediatorLiveData<Pair<Resource<AppResponse>, Resource<WikiArticle>>>().apply {
        addSource(appResult, LiveDataZipper(this, ::Pair, appResult, articleResult, 0))
        addSource(articleResult, LiveDataZipper(this, ::Pair, appResult, articleResult, 1))
    }

    /**
     * Combines the page and the community flow for senderId into one Sender LiveData, with an
     * observer tagged 0 or 1 for each source; senderId is passed twice to the community flow.
     */
    val pageSource = MediatorLiveData<Sender>().apply {
        addSource(pageRepository.getPage(senderId).asLiveData(), LiveDataObserver(this, 0))
        addSource(
            flow(CommunityBoundResourceFlow(communityRepository, senderId, senderId)).asLiveData(),
            LiveDataObserver(this, 1)
        )
    }

    /**
     * Set to true by the reload loop; nothing in this class sets it back to false.
     */
    val isReloading = MutableLiveData<Boolean>().apply { value = false }
    private var reloadJob: Job? = null

    /**
     * Runs after the properties declared above it are set up, and the loop waits a minute before
     * its first check; it stops only when onCleared cancels reloadJob or the supervisor job.
     */
    init {
        // Reload Article periodically
        reloadJob = launch {
            startPeriodicReload()
        }
    }

    /**
     * Each new article id, null included, goes through ArticleSyncCollector with filter 0, and
     * switchMap follows only the LiveData built for the latest id.
     */
    val likesCount: LiveData<LikeCountResponse> =
        articleId.distinctUntilChanged().switchMap(ArticleSyncCollector(this, filter = 0))

    /**
     * Maps each distinct app-and-article pair to a Boolean through ArticleSyncCollector with
     * filter 1; appOptions is its negation.
     */
    val hasUnread: LiveData<Boolean> = appAndArticle.distinctUntilChanged()
            .map(ArticleSyncCollector(this, filter = 1))

    /**
     * The COMMENT_COUNT result is cast to Int, so a null or non-Int value makes the mapping throw
     * when a result arrives.
     */
    val commentsCount = articleResult.distinctUntilChanged().map { WikiMapper.COMMENT_COUNT.apply(it) as Int }

    /**
     * Both labels are translated once, while the view model is being built.
     */
    val publicLabel = translate(R.string.page_public)
    val missingDataLabel = translate(R.string.shared_missing_data_or_access_message)

    /**
     * The states the details screen shows, under the names it reads them by: the comment count,
     * the like count, whether the stored article is stale (the counts are then fetched again),
     * whether the user follows the article, and whether the app and article have finished loading.
     */
    val subscriptionState: LiveData<Int> get() = commentsCount
    val socialState: LiveData<LikeCountResponse> get() = likesCount
    val articleState: LiveData<Boolean> get() = isArticleStale
    /**
     * False whenever the result carries no data, for example while the article is loading.
     */
    val likeState: LiveData<Boolean> = articleResult.map { it.data?.subscribedForNotifications == true }
    val appOptions: LiveData<Boolean> = hasUnread.map { !it }

    /** The switch the details screen checks before tracking the article: the analytics licence. */
    inner class Features {
        /**
         * Reads the flag on each call, so a change to it shows without building a new view model.
         */
        fun isEnabled() = featureManager.isIntegrationEnabled()
    }

    val features = Features()

    /** Records the article as read. */
    fun trackWikiArticle() = TrackWikiArticleCoroutine(this)()

    /** Stores a new comment count for the shown article. */
    fun updateCommentCount(count: Int) = UpdateCommentCountCoroutine(this, count)()

    /** Fetches the like and comment counts of the shown article again; nothing before it loads. */
    suspend fun reloadLikeAndCommentCount() {
        val article = articleResult.value?.data ?: return
        // Likes are fetched as the current user but comments under the article's own sender id, or
        // an empty string when it has none; each fetch catches its own errors, so a failed like
        // fetch still lets the comment fetch run.
        fetchLikesCount(TargetTypeEnum.WIKI_ARTICLE, sharedPrefsStorage.currentUserId, article.id)
        fetchComments(TargetTypeEnum.WIKI_ARTICLE, article.senderId ?: "", article.id)
    }

    fun isFeatureEnabled() = featureManager.isBackendVersionSupported()

    /** The running like count fetch; a newer fetch cancels it. */
    var job: Job? = null

    /**
     * Fetches the like count of one article as [senderId] sees it; the stored count follows.
     */
    suspend fun fetchLikesCount(targetType: TargetTypeEnum, senderId: String, articleId: String) {
        try {
            // The article id is sent as both the key and the value of a one-entry map.
            likesRepository.getLikeCount(targetType, senderId, hashMapOf(articleId to articleId))
        } catch (e: Exception) {
            // Any Exception, CancellationException included, goes to the error handler instead of
            // propagating.
            errorHandler.handle(e)
        }
    }

    /**
     * Fetches the first comments of one article and stores the ones not stored yet.
     */
    suspend fun fetchComments(targetType: TargetTypeEnum, senderId: String, articleId: String) {
        try {
            // A missing body, article entry or content list gives an empty list, so the insert
            // then receives no comments.
            val comments = wikiAppRepository.apiInterface.getComments(targetType.value, senderId, listOf(articleId))
                .unwrapBody()?.get(articleId)?.content.orEmpty()
            wikiAppRepository.metadataDao.insertAllIfAbsent(comments.map { it.toComment() })
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /**
     * Likes ([like] true) or unlikes the target as [senderId]; the stored like count follows the
     * server's answer. Failures go to the error handler.
     */
    fun like(targetType: TargetTypeEnum, id: String, senderId: String, like: Boolean) {
        // Launched in this scope, so the call returns at once and the coroutine ends when
        // onCleared cancels the scope.
        launch {
            try {
                if (like) likesRepository.likeItem(targetType, id, senderId)
                else likesRepository.dislikeItem(targetType, id, senderId)
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    /**
     * Turns the notifications of the article's comments on or off; without an article nothing
     * happens.
     */
    fun toggleSubscription(article: WikiArticle?) {
        launch {
            try {
                // The continuation receives the article, which may be null, together with this
                // view model; anything it throws reaches the error handler.
                ToggleSubscriptionContinuation(article, this@WikiArticleViewModel).run()
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    /**
     * Cancels the polling job, the reload job and the supervisor job that parents every coroutine
     * launched here, then installs a new SupervisorJob so the scope can launch again.
     */
    override fun onCleared() {
        pollingJob?.cancel()
        pollingJob = null

        reloadJob?.cancel()
        reloadJob = null

        supervisorJob.cancel()
        supervisorJob = SupervisorJob()
    }

    fun evaluateWidget(webView: WebView, jsCall: String, scrollToTop: Boolean, newsItem: OpenWikiArticleItemEvent, forceReload: Boolean) {
        val url = webView.url
        // Skips the call only when forceReload is false and the web view's URL contains both the
        // item's article id and its app id or slug; a null URL never causes a skip.
        if (!forceReload && url != null && url.contains(newsItem.articleId) && url.contains(newsItem.appIdOrSlug) && url.contains(newsItem.articleId)) return
        webView.evaluateJavascript(jsCall, null)
        // Example: pushing A, then A again gives one entry, while A, B, A gives three; the
        // comparison uses data class equality.
        if (scrollToTop && (pendingWidgets.empty() || pendingWidgets.peek() != newsItem)) {
            pendingWidgets.push(newsItem)
        }
    }

    /**
     * A null appId becomes an empty string, so every event built here has a non-null appIdOrSlug
     * and a null url.
     */
    companion object {
        /** The page of one article revision to show in the web view. */
        fun OpenWikiArticleItem(id: String, appId: String?, senderId: String, name: String, revisionNumber: String) =
            OpenWikiArticleItemEvent(id, appId.orEmpty(), senderId, name, revisionNumber)
    }

    /**
     * As a data class, its equality compares all six fields, url included, and the check against
     * the top of pendingWidgets depends on that.
     */
    data class OpenWikiArticleItemEvent(
            val articleId: String,
            val appIdOrSlug: String,
            val senderId: String,
            val typeName: String,
            val revisionNumber: String,
            val url: String? = null
    )

    /**
     * Waits a full minute before each check and repeats until the coroutine is cancelled, which
     * takes effect at the delay.
     */
    private suspend fun startPeriodicReload() {
        while (true) {
            delay(60_000)
            // postValue hands the update to the main thread, so the loop works on whatever thread
            // the injected context uses.
            if (isArticleStale.value == false) {
                isReloading.postValue(true)
                Logger2.debug("RELOADING...")
            }
        }
    }

    fun sendWidgetLayout(
        newsItem: OpenWikiArticleItemEvent?,
        webView: WebView,
        scrollToTop: Boolean = true,
        forceReload: Boolean = false
    ) {
        // A null item does nothing.
        newsItem?.also { item ->
            val translations = articleResult.value?.data?.translations

            // False while the article has not loaded or has no translation whose languageKey
            // matches the content language.
            val isTranslated = translations?.map { it.languageKey }
                ?.contains(sharedPrefsStorage.contentLanguage) == true

            // Example: with content language de, translations en and de, and default en, de is
            // sent; with default de, no language is sent.
            val baseLanguage = when {
                isTranslated && articleResult.value?.data?.defaultLanguage != sharedPrefsStorage.contentLanguage ->
                    sharedPrefsStorage.contentLanguage
                else -> null
            }

            // Every interpolated value passes through jsArg, and the language entry is left out
            // when baseLanguage is null; slug A, article 7 and revision 3 give the layout name
            // app-wiki-A-7-3.
            val jsCall = "javascript:invokeMethod('{\"method\": \"showWidgetLayout\",\"argument\": {\"parentId\": \"${jsArg(item.senderId)}\", " +
                " \"parentType\": \"${jsArg(item.typeName)}\", " +
                " \"layoutName\": \"app-wiki-${jsArg(item.appIdOrSlug)}-${jsArg(item.articleId)}-${jsArg(item.revisionNumber)}\"," +
                (baseLanguage?.let { """"language": "${jsArg(it)}", """ } ?: "") +
                """"renderStyle": "plain"}}');"""

            // Only an exact true evaluates the call now; null or false hands the same arguments to
            // WebViewCallObserver.
            when (webViewFrontendInterface.engaged.value) {
                true -> evaluateWidget(webView, jsCall, scrollToTop, item, forceReload)
                else -> // Wait until the engaged flag turns true, then evaluate the call
                    webViewFrontendInterface.engaged.observeUntilValue(true,
                        WebViewCallObserver(this, webView, jsCall, scrollToTop, item, forceReload)
                    )
            }
        }
    }

}

/** The stored wiki article with [id], as it changes; null while none is stored. */
private fun app.persistence.dao.WikiDao.getArticleById(id: String) = observeWiki(id)
