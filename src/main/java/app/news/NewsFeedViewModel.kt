package app.news

/** The feed tabs' view model, under the name the apps list uses. */
typealias NewsFeedViewModel = FeedsViewModel
