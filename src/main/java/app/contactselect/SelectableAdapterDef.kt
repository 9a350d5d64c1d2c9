package app.contactselect

import androidx.fragment.app.Fragment
import app.di.ParameterizedResolver
import app.image.AvatarImageLoader
import app.list.ObservableList
import app.model.Contact
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter

object SelectableAdapterDef : (xn.b_2, un.a_2) -> SelectableContactsAdapter {
    override fun invoke(scope: xn.b_2, it: un.a_2): SelectableContactsAdapter {
        // The selection list comes in as a parameter rather than from the scope, unlike
        // BaseAdapterDef.
        val selection = ParameterizedResolver.resolveParams(scope, "\$this\$scoped", it, "it", ObservableList::class.java, null, null) as ObservableList<Contact>
        // Needs the fragment's view to exist, because viewLifecycleOwner throws otherwise.
        val lifecycleOwner = scope.c<Fragment>(Fragment::class, null, null).viewLifecycleOwner
        val imageLoader = scope.c<AvatarImageLoader>(AvatarImageLoader::class, null, null)
        val listener = scope.c<ContactSelectionFragment>(ContactSelectionFragment::class, null, null)
        return SelectableContactsAdapter(selection, listener, lifecycleOwner, imageLoader)
    }
}
