package com.quaranix.messenger.android.feature.home

import activities.HomeActivityView
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.channel.NotificationCanceller
import app.channel.store.NewsItem
import app.channellist.ChannelsFragment
import app.chat.input.SnackbarPresenter
import app.contactlist.di.HomeContactsFragment
import app.error.ErrorType
import app.features.BaseFragment
import app.features.BaseScreen
import app.features.FeatureFlags
import app.fileupload.BadgeObserver
import app.fileupload.HomeNavListener
import app.fileupload.HomeObserver
import app.fileupload.HomeRefreshListener
import app.fileupload.HomeViewModel
import app.fileupload.NewsRunnable
import app.fileupload.VisibilityListener
import app.globalsearch.GlobalSearchFragment
import app.home.notifications.NotificationsFragment
import app.image.AvatarImageLoader
import app.model.News
import app.news.AppTabListener
import app.news.FeedsContainerFragment
import app.news.NewsActionListener
import app.ui.clicks.ClickActionListener
import base.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaranix.messenger.android.feature.apps.AppKey
import com.quaranix.reisser.engage.android.R
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope

/**
 * The home screen: one tab per HomeTab in the bottom navigation (feeds, chats, search, colleagues,
 * menu), each showing its fragment under the shared toolbar. It shows the tabs' badges, the
 * maintenance notice, opens the terms of use when they must be accepted, and opens the news item a
 * push notification points at.
 */
class HomeActivity : BaseActivity(R.layout.activity_home), AndroidScopeComponent, NewsActionListener,
    AppTabListener, VisibilityListener, HomeRefreshListener, HomeActivityView {

    override val scope: Scope by activityScope()

    val homeViewModel: HomeViewModel by viewModel()

    val featureSettings: FeatureFlags by inject()

    val newsRepositoryLazy: Lazy<AvatarImageLoader> = inject()

    val notificationCanceller: Lazy<NotificationCanceller> = inject()

    /** Shows the errors the view model reports (HomeObserver's error kind). */
    val scheduler: Lazy<HomeErrorPresenter> = lazy { HomeErrorPresenter(this) }

    /** Shows the maintenance notice above the bottom navigation. */
    val userSession = SnackbarPresenter()

    @JvmField
    var activeFragment: Fragment? = null

    val feedsContainerFragment: FeedsContainerFragment?
        get() = supportFragmentManager.findFragmentByTag(HomeTab.FEEDS.name) as FeedsContainerFragment?

    val feedsFragment: FeedsContainerFragment? get() = feedsContainerFragment

    fun getViewModel(): HomeViewModel = homeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.home_fragment_toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val navigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        TABS.forEach { (tab, title, icon) ->
            navigation.menu.add(Menu.NONE, tab.code, tab.code, title).setIcon(icon)
        }
        val navListener = HomeNavListener(this, 0)
        navigation.setOnItemSelectedListener(navListener)
        navigation.setOnItemReselectedListener(navListener)
        findViewById<View>(R.id.floatActionButton).setOnClickListener(ClickActionListener(this))

        val viewModel = homeViewModel
        viewModel.chatsAlertState.value.observe(this, HomeObserver(this, 0))
        viewModel.isChannelsTabVisible().observe(this, HomeObserver(this, 14))
        viewModel.directoryCount.value.observe(this, HomeObserver(this, 15))
        viewModel.termsState.observe(this, HomeObserver(this, 2))
        viewModel.maintenanceState.observe(this, HomeObserver(this, 4))
        viewModel.contactsListShown.observe(this, HomeObserver(this, 6))
        viewModel.currentContact.value.observe(this, HomeObserver(this, 7))
        viewModel.a11yProfile.observe(this, HomeObserver(this, 8))
        viewModel.a11yTabHome.observe(this, HomeObserver(this, 9))
        viewModel.a11yTabChannels.observe(this, HomeObserver(this, 10))
        viewModel.a11yTabSearch.observe(this, HomeObserver(this, 11))
        viewModel.a11yTabContacts.observe(this, HomeObserver(this, 12))
        viewModel.a11yTabAppMenu.observe(this, HomeObserver(this, 13))

        val offsetX = resources.getDimensionPixelOffset(R.dimen.home_badge_offset_x)
        val offsetY = resources.getDimensionPixelOffset(R.dimen.home_badge_offset_y)
        viewModel.newTimelinePostsCount.observe(this, BadgeObserver(this, offsetX, offsetY, 0))
        viewModel.contactsLive.value.observe(this, BadgeObserver(this, offsetX, offsetY, 1))
        viewModel.newColleaguesLive.value.observe(this, BadgeObserver(this, offsetX, offsetY, 2))
        // The tabs' visibility arrives debounced, often after the counts: their badges are shown again then.
        viewModel.isChannelsTabVisible().observe(this) {
            viewModel.contactsLive.value.value?.let { BadgeObserver(this, offsetX, offsetY, 1).onChanged(it) }
        }
        viewModel.directoryCount.value.observe(this) {
            viewModel.newColleaguesLive.value.value?.let { BadgeObserver(this, offsetX, offsetY, 2).onChanged(it) }
        }

        val tab = HomeTab.codeMap[intent.getIntExtra(EXTRA_TAB, HomeTab.FEEDS.code)] ?: HomeTab.FEEDS
        navigation.selectedItemId = tab.code
        if (supportFragmentManager.findFragmentByTag(tab.name) == null) showTab(tab)
        // A push notification's news item (MainRouter put it in the start intent) opens at once.
        handleNotificationIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        HomeTab.codeMap[intent.getIntExtra(EXTRA_TAB, -1)]?.let {
            findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = it.code
        }
        handleNotificationIntent(intent)
    }

    fun onTabSelected(itemId: Int) = showTab(HomeTab.codeMap[itemId] ?: HomeTab.FEEDS)

    /** Switches to the tab's fragment, creating it the first time; the others stay hidden. */
    private fun showTab(tab: HomeTab) {
        val tag = tab.name
        supportFragmentManager.popBackStack(NOTIFICATIONS_TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: createFragment(tab)
        if (fragment === activeFragment) return
        (activeFragment as? BaseFragment)?.onFragmentHidden()
        val transaction = supportFragmentManager.beginTransaction()
        activeFragment?.let { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.homeFragmentContainer, fragment, tag)
        transaction.runOnCommit {
            activeFragment = fragment
            // The menu tab is a navigation host: its screen is the host's current destination.
            val screen = (fragment as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment ?: fragment
            (screen as? BaseScreen)?.hideAppBarContent()
            (screen as? BaseFragment)?.onFragmentShown()
        }.commit()
        findViewById<View>(R.id.floatActionButton).visibility = if (tab == HomeTab.CHANNELS) View.VISIBLE else View.GONE
    }

    private fun createFragment(tab: HomeTab): Fragment = when (tab) {
        HomeTab.CHANNELS -> ChannelsFragment()
        HomeTab.GLOBAL_SEARCH -> GlobalSearchFragment()
        HomeTab.CONTACTS -> HomeContactsFragment()
        HomeTab.MORE -> NavHostFragment.create(R.xml.menu_navigation)
        else -> FeedsContainerFragment()
    }

    /** Opens the news item a push notification carried (MainRouter adds it to the home intent). */
    fun handleNotificationIntent(intent: Intent?) {
        val news = intent?.getSerializableExtra("newsItem") as News? ?: return
        intent.removeExtra("newsItem")
        val fromNotification = intent.getBooleanExtra("fromNotification", false)
        findViewById<View>(R.id.homeFragmentContainer).post(NewsRunnable(this, news, if (fromNotification) 0 else 1))
    }

    override fun titleBar() = supportActionBar

    /** Back goes first to a news article open on the feeds tab (the reader's own back), as the community and page screens do. */
    override fun onBackPressed() {
        val feeds = feedsContainerFragment
        if (supportFragmentManager.backStackEntryCount == 0 && activeFragment === feeds && feeds?.isNewsDetailsShown == true) feeds.onBackPressed()
        else super.onBackPressed()
    }

    /** The toolbar's notifications bell: its icon tells of unseen notifications (HomeObserver). */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        feedsFragment?.notificationsMenuItem = menu.findItem(R.id.homeNotificationsMenuItem)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.homeNotificationsMenuItem) return super.onOptionsItemSelected(item)
        showNotifications()
        return true
    }

    /** Opens the notifications list over the current tab; back returns to the tab. */
    fun showNotifications() {
        if (supportFragmentManager.findFragmentByTag(NOTIFICATIONS_TAG) != null) return
        val transaction = supportFragmentManager.beginTransaction()
        activeFragment?.let { transaction.hide(it) }
        transaction.add(R.id.homeFragmentContainer, NotificationsFragment(), NOTIFICATIONS_TAG)
            .addToBackStack(NOTIFICATIONS_TAG).commit()
    }

    fun showBottomNavigation(show: Boolean) {
        findViewById<View>(R.id.bottomNavigation).visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the refresh indicator under the toolbar while a tab reloads (the chat list's sync). */
    override fun setVisible(visible: Boolean) {
        findViewById<View>(R.id.homeActivityRefreshProgress).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun refresh() {
        (activeFragment as? BaseFragment)?.refreshFeed()
    }

    override fun onNewsClicked(newsItem: NewsItem) {
        feedsContainerFragment?.openNews(newsItem)
        showBottomNavigation(false)
    }

    /** The reader asks to be closed: the feeds, the toolbar (a push's article hid it) and the bottom bar show again. */
    override fun onRetry() {
        feedsContainerFragment?.showFeeds()
        findViewById<View>(R.id.home_fragment_toolbar).visibility = View.VISIBLE
        showBottomNavigation(true)
    }

    override fun showLoading(showLoading: Boolean) {
        if (showLoading) loadingDialog.show() else loadingDialog.hide()
    }

    override fun onAppSelected(appKey: AppKey) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = HomeTab.FEEDS.code
    }

    override fun onResume() {
        super.onResume()
        // Asks the server whether there are unseen notifications; the answer reaches the icon
        // through contactsListShown.
        HomeObserver(this, 5).onChanged(true)
    }

    companion object {
        const val EXTRA_TAB = "key_tab_to_select"
        private const val NOTIFICATIONS_TAG = "NOTIFICATIONS"

        private val TABS = listOf(
            Triple(HomeTab.FEEDS, R.string.tab_home_title, R.drawable.ic_home),
            Triple(HomeTab.CHANNELS, R.string.tab_channels_title, R.drawable.ic_chat_bubble),
            Triple(HomeTab.GLOBAL_SEARCH, R.string.a11y_tab_search, R.drawable.ic_global_search_type_everything),
            Triple(HomeTab.CONTACTS, R.string.tab_colleagues_title, R.drawable.ic_bar_icon_colleagues),
            Triple(HomeTab.MORE, R.string.tab_menu_title, R.drawable.ic_group)
        )
    }
}

/** Shows an error of the home screen as a short message; no error shows nothing. */
class HomeErrorPresenter(private val activity: BaseActivity) {
    fun handle(type: ErrorType?) {
        if (type != null) activity.showToastError(activity.getString(R.string.shared_something_went_wrong))
    }
}
