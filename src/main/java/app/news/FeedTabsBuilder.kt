/*
 * Fills the caller's mutable list with tabs chosen by feature access, then publishes it. Homepage
 * tabs are appended first. Timeline, stories and blog tabs are then inserted at positions computed
 * from the tabs already added. hasMoreTabs is posted true for two or more tabs, and the same list
 * instance goes to tabsLiveData.
 */
package app.news

import com.quaranix.messenger.android.io.model.receive.AppResponse

class FeedTabsBuilder(
        private val viewModel: FeedsViewModel,
        private val tabs: MutableList<AppResponse>,
) {
    suspend fun build() {
        if (viewModel.featureManager.hasLandingPagesAccess()) {
            // The fetch is awaited before the DAO is read, so the homepages are only listed once
            // it returns.
            viewModel.homepageRepository.fetchHomepages()
            viewModel.homepageRepository.homepageDao.getHomepages().forEach {
                tabs += AppResponse(it.id, "homepage", it.displayName, active = true)
            }
        }
        if (viewModel.featureManager.hasPersonalTimelineAccess()) {
            tabs.add(
                    when (viewModel.featureManager.isTimelineButtonAtEnd()) {
                        // tabs.size is read before the add, so true appends the timeline tab and
                        // false puts it first.
                        true -> tabs.size
                        else -> 0
                    },
                    AppResponse(key = "timeline", active = true),
            )
        }

        if (viewModel.featureManager.isStoriesEnabled()) {
            tabs.add(
                    when {
                        !viewModel.featureManager.isTimelineButtonAtEnd() && viewModel.featureManager.hasPersonalTimelineAccess() -> 1
                        else -> 0
                    },
                    AppResponse(key = "stories", active = true),
            )
        }

        if (viewModel.featureManager.hasNewsAccess()) {
            val newsButtonAtEnd = viewModel.featureManager.settings.prefs.getBoolean("news_button_at_en", true).get()

            tabs.add(
                    when {
                        newsButtonAtEnd -> tabs.size
                        viewModel.featureManager.isStoriesEnabled() -> when {
                            // Index 2 places blog after both stories and timeline. With homepages
                            // H1 and H2 and timeline first, the list is timeline, stories, H1, H2,
                            // and blog yields timeline, stories, blog, H1, H2.
                            viewModel.featureManager.hasPersonalTimelineAccess() && !viewModel.featureManager.isTimelineButtonAtEnd() -> 2
                            else -> 1
                        }
                        viewModel.featureManager.hasPersonalTimelineAccess() && !viewModel.featureManager.isTimelineButtonAtEnd() -> 1
                        else -> 0
                    },
                    AppResponse(key = "blog", active = true),
            )
        }
        val showsMoreAppsButton = tabs.size >= 2
        viewModel.hasMoreTabs.postValue(showsMoreAppsButton)
        viewModel.tabsLiveData.postValue(tabs)
    }
}
