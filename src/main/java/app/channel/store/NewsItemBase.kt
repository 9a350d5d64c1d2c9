/*
 * Abstract base for String-typed list rows that each take a News value.
 */
package app.channel.store

import app.list.ListItem
import app.model.News

abstract class NewsItemBase(news: News) : ListItem<String>()
