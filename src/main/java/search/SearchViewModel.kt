/*
 * Drives the search screen: a debounced search term selects a paged result stream, and the filter
 * list is fetched once for the current domain. The chosen filters are turned into the ids sent
 * with a search. Coroutines run on the injected context plus a job that is cancelled when the
 * model is cleared.
 */
package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.livedata.LiveDataFunction
import app.features.TranslationViewModel
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.feature.search.SearchFilterTypes
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.reisser.engage.android.R
import app.error.ErrorHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.paging.PagedList
import app.repository2.RepositoryBundle
import app.repository2.StringProvider
import app.common2.debounce

class SearchViewModel(
        private val coroutineCtx: CoroutineContext,

        val searchDomain: SearchDomain,
        val searchRepository: RepositoryBundle, val errorHandler: ErrorHandler, translationsRepository: StringProvider

) : TranslationViewModel(translationsRepository), CoroutineScope {


    /**
     * The getter is evaluated on each access, so the job declared below is initialised before any
     * launch uses it.
     */
    override val coroutineContext: CoroutineContext get() = coroutineCtx + job

    private var job: CompletableJob = Job()

    val searchTerm = MutableLiveData<String>().also { it.value = "" }
    var results: LiveData<PagedList<SearchableItem>>
    val searchFilters = MutableLiveData<List<SearchFilter>>()

    val selectedFilters = MutableLiveData<MutableList<SearchFilter>>().also { it.value = ArrayList() }

    val noPermissionSubtitle: LiveData<String>

    /**
     * Null for a missing or empty selection. A lone "all" filter gives an empty list rather than
     * null: [ALL] becomes [], [X] becomes ["X"]. With two or more filters, every id is kept, "all"
     * included.
     */
    fun getSelectedFilterIds(): List<String>? {
        if (selectedFilters.value == null) return null
        return when (selectedFilters.value?.size) {
            0 -> null
            1 -> selectedFilters.value?.filterNot { it.id == FilterDefaultIds.ALL.name }?.map { it.id }
            else -> selectedFilters.value?.map { it.id }
        }
    }

    fun setSearchTerm(term: String) {
        // postValue may be called from any thread, but the value lands later on the main thread.
        this.searchTerm.postValue(term)
    }

    init {
        setSearchTerm("")
        // After a term stays unchanged for 300 ms, switchMap swaps in the LiveData for that term
        // and stops following the previous one.
        results = LiveDataFunction(this).let { search -> @Suppress("UNCHECKED_CAST") searchTerm.debounce(300L).switchMap { search.apply(it) as LiveData<PagedList<SearchableItem>> } }
        noPermissionSubtitle = translate(R.string.shared_no_permission_subtitle)
    }

    fun getSearchFilters() {
        launch {
            // Loaded filters are kept, so repeat calls make no request.
            if (searchFilters.value != null) return@launch
            try {
                val response = searchRepository.api.getFilters(when (searchDomain) {
                    SearchDomain.COMMUNITY -> SearchFilterTypes.COMMUNITY.value
                    SearchDomain.PAGE -> SearchFilterTypes.PAGE.value
                })
                // A missing body yields an empty list, so the posted list still holds the two
                // default entries.
                val mutableList: MutableList<SearchFilter> = response.body()?.map { SearchFilter(it.id, it.created, it.modified, it.name) }?.toMutableList()
                        ?: mutableListOf()
                // The "all" entry leads the list, the "n/a" entry closes it
                mutableList.add(0, SearchFilter(FilterDefaultIds.ALL.name, name = ""))
                mutableList.add(SearchFilter(FilterDefaultIds.NA.name, name = ""))
                searchFilters.postValue(mutableList)
            } catch (e: Exception) {
                // On failure the filters stay null, so a later call tries again.
                errorHandler.handle(e)
            }
        }
    }

    /**
     * Unselects every filter: the chip row empties and the picker shows none checked.
     */
    fun clearFilters() {
        searchFilters.value?.forEach { it.selected = false }
        // Reassigning the same list notifies observers, which changes to the items' flags alone
        // would not. These setValue calls must run on the main thread.
        searchFilters.value = searchFilters.value
        selectedFilters.value = ArrayList()
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}

/** The API the search filters are fetched from. */
private val RepositoryBundle.api get() = coyoApiInterface
