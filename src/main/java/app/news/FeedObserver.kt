/*
 * Reacts to LiveData emissions for HomeFeedsFragment, with the constructor's kind choosing the
 * meaning of each value. Kind 0 receives the app list. It fills feedsTabAdapter, titling unnamed
 * apps by key, then wires the ViewPager2, page callback and TabLayout, and preselects tabs. Kind 1
 * toggles the tab bar, and every other kind sets the toolbar title.
 */
package app.news

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.ui.FeedTabConfigurationStrategy
import com.quaranix.messenger.android.feature.apps.AppKey
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.reisser.engage.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Observer used by [HomeFeedsFragment]. [kind] 0 receives the apps to show, 1 the tab bar
 * visibility and any other value the toolbar title.
 */
class FeedObserver(val fragment: HomeFeedsFragment, val kind: Int) : Observer<Any?> {

    /**
     * Each branch casts value to the type its kind expects, so a value of another type throws
     * ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val appsToShow = value as List<AppResponse>
                for (response in appsToShow) {
                    val displayName = response.displayName
                    // For example, a "blog" app with a null or empty name is added with the news
                    // title. A "calendar" app with an empty name matches no branch and is dropped.
                    // "wiki" is added unchanged even without a name, and "content" is added only
                    // when CSS styles are enabled.
                    if (displayName == null || displayName.length == 0) {
                        // Apps without a display name get a localized title by their key
                        when (response.key) {
                            "timeline" -> if (fragment.feedsViewModel.feedType == FeedType.USER_TIMELINE) {
                                fragment.feedsTabAdapter.addApp(response.copy(
                                        displayName = fragment.stringProvider.getString(R.string.contact_activity_tab)))
                            } else {
                                fragment.feedsTabAdapter.addApp(response.copy(
                                        displayName = fragment.stringProvider.getString(R.string.timeline_title)))
                            }
                            "blog" -> fragment.feedsTabAdapter.addApp(response.copy(
                                    displayName = fragment.stringProvider.getString(R.string.news_title)))
                            "file-library" -> fragment.feedsTabAdapter.addApp(response.copy(
                                    displayName = fragment.stringProvider.getString(R.string.documents_title)))
                            "non_native_apps" -> fragment.feedsTabAdapter.addApp(response.copy(
                                    displayName = fragment.stringProvider.getString(R.string.shared_all_apps_title)))
                            "user_profile" -> fragment.feedsTabAdapter.addApp(response.copy(
                                    displayName = fragment.stringProvider.getString(R.string.profile_title)))
                            "community_info", "page_info" -> fragment.feedsTabAdapter.addApp(response.copy(
                                    displayName = fragment.stringProvider.getString(R.string.shared_info)))
                            "wiki" -> fragment.feedsTabAdapter.addApp(response)
                            "content" -> if (fragment.feedsViewModel.isCssStylesEnabled()) {
                                fragment.feedsTabAdapter.addApp(response)
                            }
                            "notifications" -> fragment.feedsTabAdapter.addApp(response.copy(
                                    displayName = fragment.stringProvider.getString(R.string.tab_notifications_title)))
                            "stories" -> fragment.feedsTabAdapter.addApp(response.copy(
                                    displayName = fragment.stringProvider.getString(R.string.tab_stories_title)))
                        }
                    } else {
                        // Named apps are added as given, in list order.
                        fragment.feedsTabAdapter.addApp(response)
                    }
                }
                // Runs after every app is added and before the pager receives the adapter.
                fragment.onAppsLoaded()
                // The !! throws if the fragment's view is gone when the list arrives.
                val pager = fragment.view?.findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager)!!
                pager.adapter = fragment.feedsTabAdapter
                // Swiping is off, so page changes come from tab taps or code.
                pager.isUserInputEnabled = false
                // ViewPager2 rejects an offscreen limit of 0, so the limit is left unset for an
                // empty list. Otherwise every page stays alive; for example, 5 apps give a limit
                // of 5.
                if (fragment.feedsTabAdapter.itemCount > 0) {
                    pager.offscreenPageLimit = fragment.feedsTabAdapter.itemCount
                }
                // When editProfileEnabled is set, the pager jumps to the user profile tab and the
                // listener is told directly.
                if (fragment.arguments?.getBoolean("editProfileEnabled", false) == true) {
                    val appKey = AppKey.USER_PROFILE
                    pager.currentItem = fragment.feedsTabAdapter.indexOfAppKey(appKey)
                    fragment.appTabListener?.onAppSelected(appKey)
                }
                pager.registerOnPageChangeCallback(FeedPageChangeCallback(fragment))
                val tabLayout = fragment.view?.findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)!!
                val mediatorPager = fragment.view?.findViewById<ViewPager2>(R.id.homeFragmentFeedViewPager)!!
                // TabLayoutMediator.attach requires the pager to already have an adapter, which
                // holds because the adapter was set above.
                TabLayoutMediator(tabLayout, mediatorPager, FeedTabConfigurationStrategy(fragment)).attach()
                val tabs = fragment.view?.findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)!!
                tabs.setSelectedTabIndicatorColor(androidx.core.content.ContextCompat.getColor(tabs.context, R.color.action_color))
                tabs.tabGravity = TabLayout.GRAVITY_CENTER
                // Scrollable mode keeps many tabs usable; centered gravity places them in the
                // middle.
                tabs.tabMode = TabLayout.MODE_SCROLLABLE
                val selectedApp = fragment.feedsViewModel.appsFilter
                // If an app filter is set, its tab is selected. getTabAt returns null for an
                // out-of-range index, and the safe call then skips the selection.
                if (selectedApp != null) {
                    val tab = fragment.view?.findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)!!
                            .getTabAt(fragment.feedsTabAdapter.indexOfAppKey(selectedApp))
                    tab?.select()
                }
            }
            1 -> {
                val showTab = value as Boolean
                val tabLayout = fragment.view?.findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)!!
                // false hides the tab bar completely (GONE); true shows it.
                tabLayout.visibility = if (!showTab) View.GONE else View.VISIBLE
            }
            else -> fragment.setToolbarTitle(value as String)
        }
    }
}
