/*
 * Builds the SelectableContactsAdapter. It combines the observable selected-contacts list, two
 * more dependencies resolved by type and the fragment's view lifecycle owner.
 */
package app.contactgroup.di

import androidx.fragment.app.Fragment
import app.contactselect.SelectedContactItem
import app.list.ObservableList
import app.model.Contact
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object SelectableAdapterFactory : Function2<Scope, DefinitionParameters, SelectableContactsAdapter> {

    override fun invoke(scope: Scope, params: DefinitionParameters): SelectableContactsAdapter {
        val selectedContacts: ObservableList<Contact> = scope.get()
        val fragment: Fragment = scope.get()
        // viewLifecycleOwner throws when the fragment has no view, so this adapter can only be
        // created once the view exists.
        return SelectableContactsAdapter(selectedContacts,
            scope.get(), fragment.viewLifecycleOwner,
            scope.get())
    }
}
