/*
 * Decides which tabs a feed shows from feedType and publishes them through tabsLiveData and
 * hasMoreTabs, with titles taken from the string provider. Construction also updates the shared
 * DEFAULT_TAB_KEYS from two feature checks. Group space, home and privacy-error feeds pass this
 * view model to FeedTabsBuilder or FeedTabsLoader on dbDispatcher. The other types fill the tabs
 * here. Coroutines run in viewModelScope, so they are cancelled with the view model.
 */
package app.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common2.TrackedLiveData
import app.common2.stopAfter
import app.features.FeatureFlags
import app.repository2.Resource
import app.repository2.StringProvider
import app.repository3.AppsRepository
import app.repository3.HomepageRepository
import com.quaranix.messenger.android.feature.apps.AppKey
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.reisser.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class FeedsViewModel(
    val featureManager: FeatureFlags,
    private val dbDispatcher: CoroutineContext,
    val homepageRepository: HomepageRepository,
    val appsRepository: AppsRepository,
    val senderId: String,
    val firstExtra: String?,
    val secondExtra: String?,
    val feedType: FeedType,
    val appsFilter: AppKey?,
    private val thirdExtra: String?,
    private val fourthExtra: String?,
    private val translationsRepository: StringProvider

) : ViewModel(), CoroutineScope {

    companion object {
        /**
         * Starts with three keys, and init may append "wiki" and then "content". With news
         * available and CSS styles enabled, it reads [timeline, blog, file-library, wiki,
         * content].
         */
        val DEFAULT_TAB_KEYS = mutableListOf(
            "timeline",
            "blog",
            "file-library"
        )
        internal val DEFAULT_INSTANCE: FeedsViewModel? = null

        /** The app keys that the feed shows as its own tabs. */
        val defaultTabKeys: List<String> get() = DEFAULT_TAB_KEYS
    }

    var hasMoreTabs = TrackedLiveData<Boolean>()
    /**
     * The USER_TIMELINE, AUTHOR and NOTIFICATIONS branches set this directly.
     */
    val tabsLiveData = TrackedLiveData<List<AppResponse>>()

    /**
     * Read once through getString, unlike the three getLiveString titles below.
     */
    val homeTabTitle = translationsRepository.getString(R.string.tab_home_title)
    val timelineTitle = translationsRepository.getLiveString(R.string.timeline_title)
    val storiesTitle = translationsRepository.getLiveString(R.string.tab_stories_title)
    val newsTitle = translationsRepository.getLiveString(R.string.news_title)

    /** The title of a feed with a single app: that app's name. */
    val appTitle = tabsLiveData.map { tabs -> tabs.firstOrNull()?.let { it.displayName ?: it.name }.orEmpty() }

    /** The title of a feed with several tabs, or none. */
    val defaultTitle = homeTabTitle


    /**
     * This list is shared by every instance because it lives in the companion, and these checks
     * add keys to it or remove them from it.
     */
    init {
        // One list per instance. USER_TIMELINE and AUTHOR fill it and publish that same list
        // object.
        val tabs = mutableListOf<AppResponse>()
        if (featureManager.isNewsAvailable()) {
            // The `!in` guard keeps a second instance from adding a duplicate key. Removing a key
            // that is absent changes nothing.
            if ("wiki" !in DEFAULT_TAB_KEYS) DEFAULT_TAB_KEYS.add("wiki")
        } else {
            DEFAULT_TAB_KEYS.remove("wiki")
        }
        if (isCssStylesEnabled()){
            if ("content" !in DEFAULT_TAB_KEYS) DEFAULT_TAB_KEYS.add("content")
        } else {
            DEFAULT_TAB_KEYS.remove("content")
        }
        when (feedType) {
            FeedType.GROUPSPACE -> {
                // The coroutine runs in viewModelScope's context with dbDispatcher replacing its
                // dispatcher.
                launch(dbDispatcher) {
                    FeedTabsBuilder(tabs)
                }
            }

            FeedType.HOME -> launch(dbDispatcher) { FeedTabsLoader() }
            FeedType.USER_TIMELINE -> {
                tabs.add(AppResponse(key = "timeline", showAsEntry = true, senderId = senderId))
                tabs.add(AppResponse(key = "user_profile", showAsEntry = true, senderId = senderId))
                // Two fixed entries were just added, so this is always true here.
                hasMoreTabs.value = tabs.size >= 2

                tabsLiveData.value = tabs
            }
            FeedType.PRIVACY_ERROR -> launch(dbDispatcher) { FeedTabsLoader() }

            FeedType.AUTHOR -> {
                // The lookup runs on IO through flowOn, while collection stays on viewModelScope's
                // dispatcher, where the LiveData is assigned. A null thirdExtra becomes an empty
                // id.
                launch {
                    appsRepository.getAppById(thirdExtra.orEmpty(), senderId)
                        .flowOn(Dispatchers.IO)
                        .stopAfter(NonLoadingFilter)
                        .collect { response ->
                            if (response is Resource.Success) {
                                response.data?.let {
                                    // firstExtra replaces the display name. If it is null,
                                    // appTitle falls back to the app's name.
                                    tabs.add(it.copy(displayName = firstExtra))
                                }
                                // This runs on every Success, even when its data is null, so an
                                // empty list can be published.
                                tabsLiveData.value = tabs
                            }
                        }
                }
            }

            FeedType.NOTIFICATIONS -> {
                tabsLiveData.value = listOf(AppResponse(key = "notifications"))
            }

            else -> {}
        }
    }

    /** Builds the tabs of a group space's feed from [tabs] ([FeedTabsBuilder.build]). */
    private suspend fun FeedTabsBuilder(tabs: MutableList<AppResponse>) = FeedTabsBuilder(this, tabs).build()

    /** Loads the tabs of the home feed, or of a feed hidden for privacy ([FeedTabsLoader.load]). */
    private suspend fun FeedTabsLoader() = FeedTabsLoader(this).load()

    /**
     * Reads the preference on each call and defaults to false.
     */
    fun isCssStylesEnabled(): Boolean =
        featureManager.prefs.prefs.getBoolean("engage_css_styles_enabled", false).get()

    /**
     * Makes `launch` in init use viewModelScope.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

}
