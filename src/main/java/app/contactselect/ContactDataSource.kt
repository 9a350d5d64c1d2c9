package app.contactselect

import app.error.ErrorHandler
import app.list.ListPositionalDataSource
import app.list.ObservableList
import app.model.Contact
import io.reactivex.Scheduler

/**
 * Pages of a contact picker's selection: each selected contact as a [SelectedContactItem], in
 * selection order. The source is invalidated whenever the selection changes.
 */
class ContactDataSource(
    errorHandler: ErrorHandler,
    mainScheduler: Scheduler,
    backgroundScheduler: Scheduler,
    selectedContacts: ObservableList<Contact>
) : ListPositionalDataSource<Contact, SelectedContactItem>(errorHandler, mainScheduler, backgroundScheduler, selectedContacts) {

    override fun mapToUiItem(item: Contact): SelectedContactItem = SelectedContactItem(item)

    companion object {
        /** Read by callers only to load this class before they use it. */
        const val INIT_MARKER = ListPositionalDataSource.INITIAL_POSITION
    }
}
