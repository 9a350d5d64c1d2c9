/*
 * Builds a SelectableContactsAdapter from the fragment's Koin scope: the shared ObservableList
 * selection, the fragment acting as ContactSelectListener, its view lifecycle owner and the avatar
 * loader.
 */
package app.contactselect

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.contacts.sections.ContactSelectListener
import app.image.AvatarImageLoader
import app.list.ObservableList
import app.model.Contact
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter

object BaseAdapterDef : (Scope, ParametersHolder) -> SelectableContactsAdapter {
    override fun invoke(scope: Scope, it: ParametersHolder): SelectableContactsAdapter {
        val selection = scope.get<ObservableList<Contact>>(ObservableList::class, null, null)
        // The fragment is looked up under its own class and used as the listener.
        val listener = scope.get<ContactSelectListener>(ContactSelectionFragment::class, null, null)
        // viewLifecycleOwner throws while the fragment has no view, so this definition must be
        // resolved only after the view exists.
        val lifecycleOwner = scope.get<ContactSelectionFragment>(ContactSelectionFragment::class, null, null).viewLifecycleOwner
        val imageLoader = scope.get<AvatarImageLoader>(AvatarImageLoader::class, null, null)
        return SelectableContactsAdapter(selection, listener, lifecycleOwner, imageLoader)
    }
}
