/*
 * Yields the view model's own selectedContacts, so the adapters and the view model share one list.
 */
package app.contactselect

import app.download3.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.list.ObservableList
import app.model.Contact

object SelectedViewModelDef : (Scope, ParametersHolder) -> ObservableList<Contact> {
    override fun invoke(scope: Scope, it: ParametersHolder): ObservableList<Contact> {
        // ViewModelStoreProvider makes the fragment the owner of the view model.
        return scope.resolveViewModel(null, null, ViewModelStoreProvider(scope), ContactsViewModel::class, null).selectedContacts
    }
}
