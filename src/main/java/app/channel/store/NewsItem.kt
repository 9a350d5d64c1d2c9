package app.channel.store

import app.model.News

/** A news article as an item of the news lists. */
data class NewsItem(val news: News) : NewsItemBase(news) {
    override fun content(): String = news.id
}
