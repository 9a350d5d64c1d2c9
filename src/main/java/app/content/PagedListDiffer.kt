package app.content

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter

/**
 * The differ of a paged adapter, as the list observers hand it the pages they receive, whose
 * element type they do not know.
 */
class PagedListDiffer(private val adapter: PagedListAdapter<*, *>) {
    @Suppress("UNCHECKED_CAST")
    fun submitList(list: PagedList<*>?, commitCallback: Runnable?) =
        (adapter as PagedListAdapter<Any, *>).submitList(list as PagedList<Any>?, commitCallback)
}

val PagedListAdapter<*, *>.differ: PagedListDiffer get() = PagedListDiffer(this)
