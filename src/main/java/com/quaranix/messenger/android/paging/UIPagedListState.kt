package com.quaranix.messenger.android.paging

/** The state of a paged list on screen: loading, empty or filled. */
typealias UIPagedListState = app.list.ViewState
