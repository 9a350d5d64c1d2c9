package app.wiki

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * Hands a page of articles, whose element type the caller does not know, to a paged adapter of
 * articles.
 */
class ArticleListDiffer(private val adapter: PagedListAdapter<WikiArticle, *>) {
    @Suppress("UNCHECKED_CAST")
    fun submitList(list: PagedList<*>?, commitCallback: Runnable?) =
        adapter.submitList(list as PagedList<WikiArticle>?, commitCallback)
}
