package app.home.notifications

import androidx.paging.PagedList
import app.channel.store.TimelineUIListItem

/** The timeline's paged list, as TimelineObserver names it (Paging 2's PagedList). */
typealias NotificationsPage = PagedList<TimelineUIListItem>
