package app.news

import app.channel.store.NewsItem

/** Clicks in a news list: an article, a page named in it, and the end of a scroll to the top. */
interface FeedsContainerListener {

    fun onNewsItemSelected(newsItem: NewsItem)

    fun onUrlSelected(urlName: String?)

    fun onLoadComplete()
}
