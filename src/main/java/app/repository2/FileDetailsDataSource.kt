/*
 * Declares two lookups keyed by slug: a paged LiveData list of search result items, which may be
 * null, and a suspending call returning a flow of attachment resources.
 */
package app.repository2

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.search.GlobalSearchResultType
import app.search.SearchResultItem
import kotlinx.coroutines.flow.Flow

/**
 * Provides file details and attachments for search entities.
 */
interface FileDetailsDataSource {
    /**
     * Callers must handle a null result as well as an empty page list.
     */
    fun observeFileDetails(
        type: GlobalSearchResultType,
        slug: String,
    ): LiveData<PagedList<SearchResultItem>>?

    suspend fun observeAttachments(slug: String): Flow<Resource<List<Any>>>
}
