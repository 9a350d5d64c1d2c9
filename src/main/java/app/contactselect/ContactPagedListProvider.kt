package app.contactselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandler
import app.list.ObservableList
import app.model.Contact
import io.reactivex.Scheduler

/**
 * The selection of a contact picker as LiveData: the contacts selected now, then the whole
 * selection again after each add, remove or clear, taken when the change happens and handed on
 * on [mainScheduler]; a failure goes to [errorHandler]. [dbScheduler] is what the pickers hand in
 * for their database work; the selection itself lives in memory.
 */
class ContactPagedListProvider(
    private val errorHandler: ErrorHandler,
    private val mainScheduler: Scheduler,
    private val dbScheduler: Scheduler
) {
    fun observeContacts(contacts: ObservableList<Contact>): LiveData<List<SelectedContactItem>> {
        val state = MutableLiveData(contacts.map { SelectedContactItem(it) })
        contacts.changes
            .map { contacts.map { SelectedContactItem(it) } }
            .observeOn(mainScheduler)
            .subscribe({ state.value = it }, { errorHandler.handle(it) })
        return state
    }
}
