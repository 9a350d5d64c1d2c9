/*
 * Backs the article details screen: it shows articles in a WebView through a bridge script, tracks
 * the articles visited there, and derives likes, notifications, app data and comment count from
 * the current News. setNews posts the article into newsItem, and the LiveData chains built in the
 * second init block react to it. Scripts run only once the bridge reports engaged as true. Every
 * coroutine launched here runs under supervisorJob, which onCleared cancels and then replaces.
 */
package app.news

import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.Transformations
import app.livedata.switchMap
import app.channel.CommentCountMapper
import app.channel.ShowNotificationsMapper
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.features.TranslationViewModel
import logging.Logger2
import app.model.News
import app.model.NewsEvent
import app.persistence.dao.ContactDao
import app.persistence.dao.ReactionDao
import app.repository2.AnalyticsEventRepository
import app.repository2.CommunityRepository
import app.repository2.LikesRepository
import app.repository2.Resource
import app.repository2.StringProvider
import app.repository3.AppsRepository
import app.repository3.CommentableRepository
import app.repository3.CommentsInteractor
import app.repository3.NewsRepository
import app.repository3.PageRepository
import app.channel.store.SessionPrefs
import app.sync.observeUntilValue
import app.webbridge.WebBridge
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.reisser.engage.android.R
import java.util.Stack
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class NewsDetailsViewModel(
    @JvmField val newsRepository: NewsRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    @JvmField val pageRepository: PageRepository,
    private val featureManager: FeatureFlags,
    private val webViewFrontendInterface: WebBridge,
    val viewModelErrorHandler: ErrorHandler,
    contactDao: ContactDao,
    private val sharedPrefsStorage: SessionPrefs,
    private val coroutinesContext: CoroutineContext,
    val likesRepository: LikesRepository,
    val commentsInteractor: CommentsInteractor,
    @JvmField val newsDao: ReactionDao,
    val commentableRepository: CommentableRepository,
    @JvmField val appsRepository: AppsRepository,
    @JvmField
    val communityRepository: CommunityRepository,
    translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {

    private var pendingJob: Job? = null
    /** Polls the article's like count while the article is shown. */
    var activitiesJob: Job? = null
    private var reloadJob: Job? = null
    /**
     * A supervisor job, so one failing child coroutine does not cancel its siblings. onCleared
     * swaps in a fresh one, so launches made after clearing still get a live parent.
     */
    private var supervisorJob: CompletableJob = SupervisorJob()
    /**
     * Each launch in this class runs on the injected context with supervisorJob as its parent, so
     * cancelling that job ends all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutinesContext + supervisorJob

    /**
     * Both named jobs are cancelled before the supervisor, and only then is the supervisor
     * replaced.
     */
    override fun onCleared() {
        pendingJob?.cancel()
        pendingJob = null
        reloadJob?.cancel()
        reloadJob = null
        supervisorJob.cancel()
        supervisorJob = SupervisorJob()
        mDisposable.clear()
    }


    private val mDisposable = io.reactivex.disposables.CompositeDisposable()
    private val backStack = Stack<OpenNewsItemEvent>()
    /** The articles visited in the web view, the one on screen on top. */
    val visitedNewsItems: Stack<OpenNewsItemEvent> get() = backStack
    /**
     * Starts false and only setNews sets it to true. The reload loop reads it.
     */
    private val _newsLoaded = MutableLiveData<Boolean>().apply { value = false }
    val newsLoaded: MutableLiveData<Boolean>
        get() = _newsLoaded

    val currentUrl = MutableLiveData<String>().apply { value = "" }
    val headline = MutableLiveData<String>()
    val refreshing = MutableLiveData<Boolean>()
    @JvmField
    val openItemEvent = MediatorLiveData<NewsEvent>()
    @JvmField
    val updatedItem = MutableLiveData<NewsEvent>()

    /** Links the article page asks to open: outside the app, as a news article, or a profile. */
    val openExternal = MutableLiveData<String?>()
    val openNews = MutableLiveData<String>()
    val openProfile = MutableLiveData<String?>()


    private val newsItem = MutableLiveData<News>()
    val newsResource: LiveData<Resource<News>>

    fun isFeatureEnabled(): Boolean {
        return featureManager.isBackendVersionSupported()
    }

    val likeCount: LiveData<LikeCountResponse?>
    val showNotifications: LiveData<Boolean>
    val appResource: LiveData<Resource<AppResponse?>?>
    val commentCount: LiveData<Int?>

    val _newsSet = MutableLiveData<Boolean>().apply { value = false }
    val newsSet: MutableLiveData<Boolean>
        get() = _newsSet
    /**
     * Read once at construction, whereas showNewsInWebView reads the preference again on every
     * call.
     */
    val isWidgetLayout = sharedPrefsStorage.isEngageWidgetLayoutEnabled()

    /**
     * Wakes every 60 000 ms. While no article has been set, it posts true to _newsSet. The loop
     * ends only when reloadJob is cancelled, because delay is the point where cancellation takes
     * effect.
     */
    private suspend fun reloadPeriodically() {
        while (true) {
            delay(60 * 1000)
            if (_newsLoaded.value == false) {
                _newsSet.postValue(true)
                Logger2.log("RELOADING...")
            }
        }
    }

    /**
     * Runs the script in the web view and may record the item in backStack. When the skip check
     * returns early, the back stack is left untouched as well.
     */
    fun evaluateNewsScript(
        webView: WebView,
        script: String,
        updateBackStack: Boolean,
        item: OpenNewsItemEvent,
        needsForce: Boolean
    ) {
        // Skip when the web view already shows this item, unless a reload is forced
        val currUrl = webView.url
        // A plain substring test: the URL must contain the id, the app id or slug, and the id or
        // slug, all three together.
        if (!needsForce && currUrl != null && currUrl.contains(item.id) && currUrl.contains(item.appIdOrSlug) && currUrl.contains(
                item.idOrSlug
            )
        ) {
            return
        }
        // The callback is null, so whatever the script returns is ignored.
        webView.evaluateJavascript(script, null)
        // OpenNewsItemEvent is a data class, so this compares all five fields. Showing the top
        // item again therefore adds no second copy.
        if (updateBackStack &&
            (backStack.empty() || backStack.peek() != item)
        ) {
            backStack.push(item)
        }
    }

    fun showNewsInWebView(
        newsItem: OpenNewsItemEvent, webView: WebView,
        updateBackStack: Boolean = true,
        forceLoad: Boolean = false,
    ) {
        // Set only when the article's used language differs from its default. For example, default
        // "de" with used "en" gives "en". A null used language or one equal to the default gives
        // null, and then no language field is sent.
        val preferredLanguage = if (
            newsResource.value?.data?.usedLanguage != null &&
            newsResource.value?.data?.defaultLanguage != newsResource.value?.data?.usedLanguage
        ) newsResource.value?.data?.usedLanguage else null

        // Builds one JSON object as a single-quoted JS string. The method is showWidgetLayout when
        // the widget preference is on, otherwise showNews. With app "blog" and id "42", layoutName
        // becomes app-blog-blog-42. The language entry brings its own trailing comma, and
        // hideSocialFeatures carries the result of isFeatureEnabled.
        val articleUrl = "javascript:invokeMethod('{  \"method\": \"" + (if (sharedPrefsStorage.isEngageWidgetLayoutEnabled()) "showWidgetLayout" else "showNews") + "\",  \"argument\": {    \"senderId\": \"" +
            jsArg(newsItem.idOrSlug) + "\",    \"appId\": \"" + jsArg(newsItem.appIdOrSlug) +
            "\",    \"parentType\": \"" + jsArg(newsItem.typeName) + "\",    \"parentId\": \"" + jsArg(newsItem.id) +
            "\",    \"layoutName\": \"app-blog-" + jsArg(newsItem.appIdOrSlug) + "-" + jsArg(newsItem.id) +
            "\",    \"id\": \"" + jsArg(newsItem.id) +
            "\",    \"hideTeaserText\": false" +
            ",    \"hideHeadline\": false" +
            ",    \"hideTeaserImg\": false" +
            ",${ if (preferredLanguage == null) "" else """"language": "${jsArg(preferredLanguage)}", """}" +
            "    \"hideSocialFeatures\": ${isFeatureEnabled()}" +
            "  }}');"

        // Runs at once when engaged is true. Otherwise, whether it is false or null, the same call
        // waits until engaged turns true.
        when (webViewFrontendInterface.engaged.value) {
            true -> {
                evaluateNewsScript(
                    webView, articleUrl,
                    updateBackStack, newsItem, forceLoad
                )
            }

            else -> {
                webViewFrontendInterface.engaged.observeUntilValue(true) {
                    evaluateNewsScript(
                        webView,
                        articleUrl,
                        updateBackStack,
                        newsItem,
                        forceLoad
                    )
                }
            }
        }
    }

    data class OpenNewsItemEvent(
        val idOrSlug: String,
        val appIdOrSlug: String,
        val id: String,
        val url: String? = null,
        val typeName: String? = null,
    )


    /**
     * Starts the reload loop during construction. It reads only _newsLoaded and _newsSet, which
     * are declared above and so already hold their values.
     */
    init {
        reloadJob = launch {
            reloadPeriodically()
        }
    }

    /**
     * Values are posted from a coroutine, so they reach observers later on the main thread, in the
     * order set, loaded, then the item.
     */
    fun setNews(newsItem: News) {
        launch {
            _newsSet.postValue(true)
            _newsLoaded.postValue(true)

            this@NewsDetailsViewModel.newsItem.postValue(newsItem)
        }
    }

    /**
     * Assigns the derived LiveData properties declared above without initializers.
     * distinctUntilChanged on newsItem keeps an equal News posted again from restarting the chain.
     * likeCount follows newsResource directly, while the other three first drop repeated equal
     * values.
     */
    init {
        newsResource = Transformations
            .switchMap(
                Transformations.distinctUntilChanged(newsItem),
                CommentsLiveDataMapper(this, 0)
            )
        likeCount = Transformations.switchMap(
            newsResource,
            CommentsLiveDataMapper(this, 1)
        )
        showNotifications = Transformations.map(
            Transformations.distinctUntilChanged(newsResource),
            ShowNotificationsMapper
        )
        appResource = Transformations.switchMap(
            Transformations.distinctUntilChanged(newsResource),
            CommentsLiveDataMapper(this, 2)
        )
        commentCount =
            Transformations.map(Transformations.distinctUntilChanged(newsResource), CommentCountMapper)
    }

    /** Likes the article on screen, or takes the like back; the bar shows the new state at once. */
    fun toggleLike(socialComponents: SocialComponents2) {
        // Nothing happens before an article's data is there. A missing like count counts as not
        // liked, so the first tap likes. The bar changes state before the request coroutine
        // starts.
        val news = newsResource.value?.data ?: return
        val like = likeCount.value?.likedBySender != true
        socialComponents.setLikeState(like)
        launch {
            LikeDislikeCoroutine(like, this@NewsDetailsViewModel, TargetTypeEnum.BLOG_ARTICLE, news.id, sharedPrefsStorage.getUserId()).execute()
        }
    }

    /** Subscribes to the article on screen, or ends the subscription. */
    fun toggleSubscription() {
        // The current data is passed as it is and may be null.
        launch { toggleSubscriptionJob(newsResource.value?.data, this@NewsDetailsViewModel) }
    }

    /** Stores the article's new comment count. */
    fun updateCommentCount(count: Int) = updateCommentCountJob(this, count)

    /** Polls the article's like count while the article is shown ([pollLikeCount]). */
    suspend fun loadActivities(targetType: TargetTypeEnum, senderId: String, itemId: String) =
        pollLikeCount(targetType, senderId, itemId)

    /** Fetches the article's comment count again ([reloadCommentsCount]). */
    suspend fun loadComments(targetType: TargetTypeEnum, senderId: String, itemId: String) =
        reloadCommentsCount(targetType, senderId, itemId)

    /** Shows an article visited before in [webView]; [updateBackStack] false leaves the stack as it is. */
    fun loadNewsItem(newsItem: OpenNewsItemEvent, webView: WebView, updateBackStack: Boolean) =
        showNewsInWebView(newsItem, webView, updateBackStack)

    /** Fetches the article's like and comment counts again. */
    suspend fun reloadLikeAndCommentCount() {
        // Returns when there is no article yet.
        val news = newsResource.value?.data ?: return
        // A failed like-count request goes to the error handler, and the comment count is still
        // reloaded after it.
        try {
            likesRepository.getLikeCount(TargetTypeEnum.BLOG_ARTICLE, news.senderId, hashMapOf(news.id to news.id))
        } catch (e: Exception) {
            viewModelErrorHandler.handle(e)
        }
        // A null senderId is passed on as an empty string.
        reloadCommentsCount(TargetTypeEnum.BLOG_ARTICLE, news.senderId ?: "", news.id)
    }

    val noPermissionSubtitle: LiveData<String> =
        translate(R.string.shared_no_permission_subtitle)
}

/** Writes [value] for use inside a JSON string that sits in a single-quoted script string. */
internal fun jsArg(value: String?): String {
    // Each character is escaped twice over, once for the JSON parser and once for the JS string
    // around it. For example, a"b becomes a\\"b in the script, the JS string turns that into a\"b,
    // and JSON reads it as a"b. A null value comes out as the text null.
    val sb = StringBuilder()
    for (c in value.toString()) {
        when {
            c == '"' -> sb.append("\\\\\"")
            // A backslash becomes four, which the JS string halves to the two that JSON needs.
            c == '\\' -> sb.append("\\\\\\\\")
            // Only the JS layer sees this escape, since a single quote is plain text in JSON.
            c == '\'' -> sb.append("\\'")
            c < ' ' || c == '\u2028' || c == '\u2029' -> sb.append("\\\\u%04x".format(c.code))
            else -> sb.append(c)
        }
    }
    return sb.toString()
}
