/*
 * Backs the page list with a paged feed of PageItem from the injected data source factory and a
 * refreshing flag. Reaching the end of the loaded items fetches the next 12 pages of this view
 * model's type, at an offset equal to how many such pages are already stored. A manual refresh
 * fetches from offset 0 and sets the flag around the call. Repository and DAO work runs in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package app.evtaria

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.features.TranslationViewModel
import app.persistence.dao.PageDao
import app.repository2.StringProvider
import app.repository3.PageRepository
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EvtaRiaViewModel(
    private val pageRepository: PageRepository,
    private val pageDao: PageDao,
    dataSourceFactory: DataSource.Factory<Int, PageItem>,
    translationsRepository: StringProvider,
    private val pageLocalType: PageLocalType
) : TranslationViewModel(translationsRepository) {

    /**
     * Set to true when a refresh starts and to false when its fetch returns; postValue lets the
     * reset run from the IO coroutine.
     */
    val refreshing = MutableLiveData<Boolean>()

    val pageFeed: LiveData<PagedList<PageItem>>

    /** The page feed and the refresh flag, under the names the list observer reads. */
    val state: LiveData<PagedList<PageItem>> get() = pageFeed
    val loading: MutableLiveData<Boolean> get() = refreshing

    init {
        // Loads 12 items per page, 36 on the first load, and starts the next load when the list is
        // within 12 items of the end; with placeholders, positions not yet loaded can be bound as
        // null items.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(12 * 3) //initial load should be 3 pages
            .setMaxSize(Int.MAX_VALUE)
            .setPrefetchDistance(12)
            .setPageSize(12).build()

        pageFeed = LivePagedListBuilder(dataSourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<PageItem>() {
                // Fires when the last locally loaded item is shown; e.g. with 36 pages of this
                // type stored, the request asks for 12 pages starting at offset 36.
                override fun onItemAtEndLoaded(itemAtEnd: PageItem) {
                    viewModelScope.launch(Dispatchers.IO) {
                        val offset = pageDao.countPagesByType(pageLocalType)
                        pageRepository.getPagesWithSubscription(
                            offset,
                            pageLocalType,
                            12)
                    }
                }
            }).build()
    }

    fun refreshPageFeed() {
        refreshing.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            pageDao.countPages(pageLocalType)
            pageRepository.getPagesWithSubscription(
                0,
                pageLocalType,
                12
            )
            refreshing.postValue(false)
        }
    }

    fun toggleSubscription(item: Page) {
        viewModelScope.launch {
            pageRepository.toggleSubscription(item)
        }
    }
}
