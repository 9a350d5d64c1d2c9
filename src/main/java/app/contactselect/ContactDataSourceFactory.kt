package app.contactselect

import app.error.ErrorHandler
import app.list.BaseDataSourceFactory
import app.list.ObservableList
import app.model.Contact
import io.reactivex.Scheduler

/** Makes a new [ContactDataSource] over the same selection each time the old one is invalidated. */
class ContactDataSourceFactory(
    val errorHandler: ErrorHandler,
    val mainScheduler: Scheduler,
    val backgroundScheduler: Scheduler,
    val selectedContacts: ObservableList<Contact>
) : BaseDataSourceFactory<ContactDataSource, SelectedContactItem>()
