package app.contactselect

import app.contacts.sections.ContactSelectListener
import app.image.AvatarImageLoader
import app.list.ObservableList
import app.model.Contact
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter

object BaseAdapterDef : (xn.b_2, un.a_2) -> SelectableContactsAdapter {
    override fun invoke(scope: xn.b_2, it: un.a_2): SelectableContactsAdapter {
        // Selection comes from the scope, which binds it to the view model's selectedContacts.
        val selection = scope.c<ObservableList<Contact>>(ObservableList::class, null, null)
        // The fragment itself is the selection listener, resolved under its own class key.
        val listener = scope.c<ContactSelectListener>(ContactSelectionFragment::class, null, null)
        val lifecycleOwner = scope.c<ContactSelectionFragment>(ContactSelectionFragment::class, null, null).viewLifecycleOwner
        val imageLoader = scope.c<AvatarImageLoader>(AvatarImageLoader::class, null, null)
        return SelectableContactsAdapter(selection, listener, lifecycleOwner, imageLoader)
    }
}
