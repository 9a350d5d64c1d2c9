/*
 * Waits until the feeds fragment reports its feeds ready, then sets up the home activity's app
 * bar. With exactly one feed tab, the bar lifts on scroll of that feed's recycler. With any other
 * count, lifting is off and the bar's outline is removed. Nothing happens when the activity is not
 * a HomeActivity or lacks that bar.
 */
package app.news

import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.AppBarLayout

suspend fun HomeFeedsFragment.liftOnScroll() {
    HomeFeedsFragment.awaitFeedsReady(this)
    (activity as? HomeActivity)?.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)
        ?.let { appBarLayout ->
            if (feedsTabAdapter.itemCount == 1) {
                appBarLayout.isLiftOnScroll = true
                // A single tab keyed "timeline" tracks the timeline recycler; any other key tracks
                // the news recycler.
                appBarLayout.liftOnScrollTargetViewId =
                    if (feedsTabAdapter.getApp(0).key == "timeline") {
                        R.id.timelineFragmentRecyclerView
                    } else {
                        R.id.news_fragment_recycler
                    }
            } else {
                appBarLayout.isLiftOnScroll = false
                if (appBarLayout.outlineProvider != null) {
                    // The bar's provider is kept in the fragment's own outlineProvider before
                    // being cleared. The null check stops a later call from overwriting the kept
                    // provider with null.
                    outlineProvider = appBarLayout.outlineProvider
                    appBarLayout.outlineProvider = null
                }
            }
        }
}
