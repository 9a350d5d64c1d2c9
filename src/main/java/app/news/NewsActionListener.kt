/*
 * Callbacks for news item clicks, retry requests and loading-indicator changes.
 */
package app.news

import app.channel.store.NewsItem

interface NewsActionListener {
    fun onNewsClicked(newsItem: NewsItem)
    fun onRetry()
    fun showLoading(showLoading: Boolean)
}
