package com.quaranix.messenger.android.feature.home.news

/**
 * Which feed a feeds container or timeline shows; passed in fragment arguments under "feedType".
 * NewsPagerAdapter gives the sender feeds at ordinals 1, 3 and 4 the app's createPost permission.
 */
enum class FeedType {
    PERSONAL_TIMELINE,
    USER_TIMELINE,
    NOTIFICATIONS,
    COMMUNITY_TIMELINE,
    PAGE_TIMELINE,
    SINGLE_APP,
    GROUPSPACE,
    AUTHOR,
    ERROR;

    companion object {
        // The other names the files use for the same feeds.
        val User = USER_TIMELINE
        val Community = COMMUNITY_TIMELINE
        val CommunityFeed = COMMUNITY_TIMELINE
        val Company = PAGE_TIMELINE
        val UserPage = PAGE_TIMELINE
        val LandingPageFeed = PAGE_TIMELINE

        // The two feeds whose tabs are a sender's apps plus its info tab (FeedTabsLoader).
        val HOME = PAGE_TIMELINE
        val PRIVACY_ERROR = COMMUNITY_TIMELINE
    }
}
