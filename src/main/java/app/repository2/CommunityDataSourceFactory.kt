/*
 * Creates a new CommunitySearchSource for the query and ids each time paging asks for one, and
 * publishes the newest source through liveData.
 */
package app.repository2

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.error.ErrorHandler
import search.SearchableItem

/**
 * [DataSource.Factory] that creates the community search sources used for pagination loading
 *
 */
class CommunityDataSourceFactory(private val query: String, private val repository: CommunityRepository,private val ids: List<String>, private val errorHandler: ErrorHandler) : DataSource.Factory<Int,SearchableItem>() {
    val liveData : MutableLiveData<CommunityRepository.CommunitySearchSource> = MutableLiveData()
    override fun create(): DataSource<Int, SearchableItem> {
        val dataSource = CommunityRepository.CommunitySearchSource(query, repository, ids, errorHandler)
        // postValue can be called from any thread, so observers get the new source later on the
        // main thread.
        liveData.postValue(dataSource)
        return dataSource
    }

}
