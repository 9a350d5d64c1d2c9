package app.contactselect

import app.list.ObservableList
import app.model.Contact

object SelectedViewModelDef : (xn.b_2, un.a_2) -> ObservableList<Contact> {
    override fun invoke(scope: xn.b_2, it: un.a_2): ObservableList<Contact> {
        // Shares the view model's selection instead of creating a separate list.
        return (rc.a_2.d(scope, null, null, ViewModelStoreProvider(scope), ContactsViewModel::class, null) as ContactsViewModel).selectedContacts
    }
}
