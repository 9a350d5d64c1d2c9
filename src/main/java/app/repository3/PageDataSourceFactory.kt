/*
 * Builds a fresh page search source on each create() call and posts it to sourceLiveData so
 * observers see the latest source; postValue delivers later on the main thread, so rapid creations
 * may skip earlier sources.
 */
package app.repository3

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.error.ErrorHandler
import search.SearchableItem

class PageDataSourceFactory(private val pageId: String, private val repository: PageRepository, private val ids: List<String>, private val errorHandler : ErrorHandler)
    : DataSource.Factory<Int, SearchableItem>() {
    val sourceLiveData = MutableLiveData<PageRepository.PageSearchPagingSource>()
    override fun create(): DataSource<Int, SearchableItem> {
        val source = PageRepository.PageSearchPagingSource(pageId,repository,ids,errorHandler)
        sourceLiveData.postValue(source)
        return source
    }
}
