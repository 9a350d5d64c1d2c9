/*
 * Turns a typed search string into a paged contact query whose pages are published through
 * searchResults. updateSearchTerm splits the string at spaces, trims each word and drops blank
 * ones, then builds one SearchClauseBuilder clause per word and joins them with AND. It can also
 * prefix a clause that excludes the user id from sharedPrefsStorage. Each accepted term detaches
 * the previous paged source and attaches a new one, so observers keep a single LiveData.
 */
package app.contacts.sections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.model.ContactItem
import app.model.NewColleagueItem
import app.persistence.dao.ContactDao
import app.persistence.dao.NotificationDao
import app.repository2.StringProvider
import app.repository3.MyContactSource
import app.ui.clicks.ObserverDispatcher
import com.quaranix.reisser.engage.android.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Executor

class ContactSearchViewModel(
        mainScheduler: Scheduler,
        contactsInteractor: MyContactSource,
        viewModelErrorHandler: ErrorHandler,
        private val contactDao: ContactDao,
        val newColleagues: LiveData<PagedList<NewColleagueItem>>,
        val newColleagueDao: NotificationDao,
        private val dbExecutor: Executor,
        private val sharedPrefsStorage: SessionPrefs,
        private val includeSelf: Boolean,
        val translationsRepository: StringProvider
): ViewModel() {
    val searchResults: MediatorLiveData<PagedList<ContactItem>> = MediatorLiveData()
    /**
     * Currently attached source; null until the first accepted term.
     */
    var pagedData: LiveData<PagedList<ContactItem>>? = null
    val colleaguesTitle = translationsRepository.getString(R.string.tab_colleagues_title)
    val emptyState: MutableLiveData<Boolean> = MutableLiveData()

    private val disposables = CompositeDisposable()
    val errorHandler = viewModelErrorHandler
    override fun onCleared() {
        disposables.clear()
    }

    var searchTerm: String = ""

    fun updateSearchTerm(value: String) {
        // An unchanged term is ignored only once a query exists, so a first call with "" still
        // builds the match-all query.
        if (searchTerm == value && pagedData != null) return

        // Single-character terms are ignored
        if (value.length > 1 || value.isEmpty()) {
            searchTerm = value
            pagedData?.let { searchResults.removeSource(it) }

            // e.g. " ann  lee" splits into ["", "ann", "", "lee"], which becomes ["ann", "lee"]
            // after trimming and filtering.
            val splitSearch = searchTerm.split(" ")
                    .asSequence()
                    .map(SearchTermTrimmer)
                    .filter(NonBlankFilter)
                    .toList()

            val self = if (!includeSelf) """contact.id != "${sharedPrefsStorage.getUserId()}"""" else ""
            // "1 = 1" matches every row when no words remain; otherwise each word must match one
            // of the searched columns.
            val termStr = if (splitSearch.isEmpty()) "1 = 1" else splitSearch.joinToString(" AND ", transform = SearchClauseBuilder)
            val clause = if (self.isNotBlank()) """$self AND """ + termStr else termStr
            val contactItemDataSourceFactory = contactDao.getByPages(clause, "").map { ContactItem(it) }
            // Pages of 80 rows, loaded on dbExecutor.
            val liveData = LivePagedListBuilder(contactItemDataSourceFactory, 80).setFetchExecutor(dbExecutor).build()
            pagedData = liveData
            searchResults.addSource(liveData, ObserverDispatcher(this))
        }
    }
}
