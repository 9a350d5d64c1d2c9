package app.ui

import app.news.HomeFeedsFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Names each tab of the home feeds after the app its page shows: its display name, else its name. */
class FeedTabConfigurationStrategy(private val fragment: HomeFeedsFragment) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val app = fragment.feedsTabAdapter.getApp(position)
        tab.text = app.displayName ?: app.name
    }
}
