package navigation

import app.channel.store.NewsItem
import app.model.News

/** The news list entry that opens the details of [news], as a tapped notification hands it on. */
fun NewsDetailsDestination(news: News): NewsItem = NewsItem(news)
