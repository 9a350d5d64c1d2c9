package app.news

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.features.BaseFragment
import app.image.AvatarImageLoader
import app.channel.store.NewsItem
import app.channel.store.SessionPrefs
import app.repository2.StringProvider
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFeedsFragment : BaseFragment() {
    companion object {
        /**
         * Polls every 50 ms, at most 100 times (about 5 s), until the fragment is attached and the
         * tab adapter has tabs. It returns after the last try even if neither is true. Accessing
         * the lateinit adapter requires onViewCreated to have run.
         */
        internal suspend fun awaitFeedsReady(fragment: HomeFeedsFragment) {
            var safetyCount = 0
            while ((
                    fragment.activity == null
                        || fragment.feedsTabAdapter.itemCount == 0
                    ) && safetyCount < 100) {
                delay(50)
                safetyCount += 1
            }
        }
    }

    private val userSession: SessionPrefs by inject()

    val feedsViewModel: FeedsViewModel by viewModel()

    private val avatarImageLoader: AvatarImageLoader by inject()

    val repository: StringProvider by inject() // StringProvider
    val stringProvider: StringProvider get() = repository

    private var listener: AppTabListener? = null
    /** The host told of each app tab the user moves to. */
    val appTabListener: AppTabListener? get() = listener
    var outlineProvider: ViewOutlineProvider? = null
    lateinit var feedsTabAdapter: NewsPagerAdapter

    /** The host's notifications menu item, set by the host once its menu is inflated. */
    var notificationsMenuItem: MenuItem? = null

    private var newsDetailsFragment: NewsDetailsFragment? = null

    val isNewsDetailsShown: Boolean
        get() = newsDetailsFragment != null

    /** Opens a news article over the feeds. */
    fun openNews(newsItem: NewsItem) = openNewsDetails(newsItem)

    fun openNewsDetails(newsItem: NewsItem) {
        // The article takes the feeds' place (their pager and tabs hide until it is closed).
        setFeedsVisible(false)
        val fragment = newsDetailsFragment ?: NewsDetailsFragment().also {
            childFragmentManager.beginTransaction().add(R.id.homeFeedsNewsDetailsContainer, it).commitNow()
            newsDetailsFragment = it
        }
        fragment.newsItem = newsItem
        fragment.viewModel.setNews(newsItem.news)
    }

    /** Closes an open news article, so the feeds show again. */
    fun showFeeds() {
        newsDetailsFragment?.let { childFragmentManager.beginTransaction().remove(it).commit() }
        newsDetailsFragment = null
        setFeedsVisible(true)
    }

    private fun setFeedsVisible(visible: Boolean) {
        view?.findViewById<View>(R.id.homeFragmentFeedViewPager)?.isVisible = visible
        view?.findViewById<View>(R.id.homeFragmentFeedTabLayout)?.isVisible = visible
    }

    /** Back in an open article takes the reader's own back (a sheet, the visited articles), which last asks the host to close it. */
    fun onBackPressed() = newsDetailsFragment?.isBottomNavEnabled()

    /** The tabs are in the adapter: the toolbar shows the title that fits them. */
    fun onAppsLoaded() = updateToolbarTitle()

    override fun onFragmentShown() {
        super.onFragmentShown()
        updateToolbarTitle()
        // The first call uses whatever tabs are already loaded. The second runs once tabs arrive,
        // so a single-tab feed can switch from the default title to its own title.
        launch {
            awaitFeedsReady(this@HomeFeedsFragment)
            updateToolbarTitle()
        }
        // The shared app bar lifts with the single feed's list; onFragmentHidden undoes this.
        launch { liftOnScroll() }
    }

    override fun onFragmentHidden() {
        super.onFragmentHidden()
        // Restores lift-on-scroll and the saved outline provider on the shared app bar before
        // another screen uses it.
        if (activity is HomeActivity) {
            val appBarLayout = activity?.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)
            if (appBarLayout != null) {
                appBarLayout.isLiftOnScroll = true
                outlineProvider?.let { appBarLayout.outlineProvider = it }
            }
        }
    }

    override fun refreshFeed() {
        if (isAdded) {
            val viewPager = view?.findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager)!!
            // The lookup assumes the FragmentStateAdapter convention of tagging each page "f" +
            // item id, which the adapter gives each app.
            val fragmentByTag =
                childFragmentManager.findFragmentByTag("f" + feedsTabAdapter.getItemId(viewPager.currentItem))
            if (fragmentByTag is BaseFragment && fragmentByTag.isAdded) {
                fragmentByTag.refreshFeed()
            }
        }
    }

    /**
     * With exactly one tab, the toolbar shows that feed's own title. With zero or several tabs, it
     * falls back to the default title.
     */
    fun updateToolbarTitle() {
        if (activity is HomeActivity) {
            if (feedsTabAdapter.itemCount == 1) {
                val key = feedsTabAdapter.getFeedTab(0).key
                if (key == "timeline") {
                    feedsViewModel.timelineTitle.removeObservers(viewLifecycleOwner)
                    feedsViewModel.timelineTitle.observe(viewLifecycleOwner, Observer { title -> setToolbarTitle(title) })
                } else if (key == "stories") {
                    feedsViewModel.storiesTitle.removeObservers(viewLifecycleOwner)
                    feedsViewModel.storiesTitle.observe(viewLifecycleOwner, Observer { title -> setToolbarTitle(title) })
                } else if (key == "homepage") {
                    val displayName = feedsTabAdapter.getFeedTab(0).displayName
                    // A homepage tab with no display name leaves the current title unchanged.
                    if (displayName != null) {
                        setToolbarTitle(displayName)
                    }
                } else {
                    feedsViewModel.appTitle.removeObservers(viewLifecycleOwner)
                    feedsViewModel.appTitle.observe(viewLifecycleOwner, Observer { title -> setToolbarTitle(title) })
                }
            } else {
                setToolbarTitle(feedsViewModel.defaultTitle)
            }
        }
    }

    fun setToolbarTitle(title: String) {
        // The title is also set as the content description on both the text and the image, so
        // screen readers announce it whichever one is shown.
        this.activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.text = title
        this.activity?.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.contentDescription = title
        this.activity?.findViewById<ImageView>(R.id.home_fragment_toolbar_title_image_whitelabel)?.contentDescription = title
    }

    override fun onAttach(context: Context) {
        if (context is AppTabListener) {
            listener = context
        }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home_feeds, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        feedsTabAdapter = NewsPagerAdapter(
            this,
            feedsViewModel.feedType,
            feedsViewModel.firstExtra,
            feedsViewModel.secondExtra,
            feedsViewModel.featureManager.prefs.globalPermissions.contains("CREATE_TIMELINE_ITEM")
        )
        // The tabs arrive once: FeedObserver names them, attaches the pager and the tab bar, and
        // tells the host which app each selected tab shows.
        feedsViewModel.tabsLiveData.observe(viewLifecycleOwner, FeedObserver(this, 0))
        feedsViewModel.hasMoreTabs.observe(viewLifecycleOwner, Observer(::onHasMoreTabs))
    }

    private fun onHasMoreTabs(showTabs: Boolean) {
        view?.findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)?.isVisible = showTabs
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val tabLayout = view?.findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)!!
        // Needs a neighbouring tab to exist. For example, current 0 goes to 1 and back to 0 after
        // 50 ms, and current 3 goes to 2 and then back to 3.
        if (tabLayout.tabCount > 1) {
            val currentItem =
                view?.findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager)!!.currentItem
            val viewPager = view?.findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager)!!
            // briefly select a neighbouring tab, then return to the current one
            viewPager.currentItem = if (currentItem > 0) currentItem - 1 else currentItem + 1
            viewPager.postDelayed({ viewPager.currentItem = currentItem }, 50)
        }
    }
}

/** The app shown by the feed tab at [position]. */
private fun NewsPagerAdapter.getFeedTab(position: Int) = getApp(position)
