package app.contactselect

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.list.ObservableList
import app.model.Contact

object SelectedViewModelDef : (Scope, ParametersHolder) -> ObservableList<Contact> {
    override fun invoke(scope: Scope, it: ParametersHolder): ObservableList<Contact> {
        // Shares the view model's selection instead of creating a separate list.
        return (rc.a_2.d(scope, null, null, ViewModelStoreProvider(scope), ContactsViewModel::class, null) as ContactsViewModel).selectedContacts
    }
}
