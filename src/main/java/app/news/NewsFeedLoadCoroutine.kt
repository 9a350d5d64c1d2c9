/*
 * Counts stored news, for this app only when perAppFeed is set, and passes that count to loadMore.
 */
package app.news

internal suspend fun NewsFeedBoundaryCallback.loadNewsFeedPage() {
    val count =
        if (perAppFeed) newsRepository.newsDao.countForApp(appId) else newsRepository.newsDao.count()
    loadMore(count)
}
