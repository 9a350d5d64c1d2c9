package app.paging

import androidx.paging.PagedList

/** A loaded page list of a screen's items (notifications, comments, pages, communities, ...). */
typealias NotificationsPage<T> = PagedList<T>

/** A paged list of items, as the list observers hand it to their adapters. */
typealias PagedItems<T> = PagedList<T>
