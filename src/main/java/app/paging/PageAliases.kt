package app.paging

import androidx.paging.PagedList

/** A loaded page list of a screen's items (notifications, comments, pages, communities, ...). */
typealias NotificationsPage<T> = PagedList<T>

/** A paged list of items, as the list observers hand it to their adapters. */
typealias PagedItems<T> = PagedList<T>

/** An observed value as the paged list of the items its receiver lists. */
@Suppress("UNCHECKED_CAST")
fun <T> pagedItems(value: Any?): PagedList<T>? = value as PagedList<T>?
