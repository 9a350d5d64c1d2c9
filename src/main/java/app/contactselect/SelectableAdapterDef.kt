/*
 * Builds the SelectableContactsAdapter definition. Unlike BaseAdapterDef, it takes the selection
 * list from the call's parameters rather than from the scope. It takes the lifecycle owner from
 * the Fragment binding and uses the ContactSelectionFragment as listener.
 */
package app.contactselect

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.fragment.app.Fragment
import app.di.ParameterizedResolver
import app.image.AvatarImageLoader
import app.list.ObservableList
import app.model.Contact
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter

object SelectableAdapterDef : (Scope, ParametersHolder) -> SelectableContactsAdapter {
    override fun invoke(scope: Scope, it: ParametersHolder): SelectableContactsAdapter {
        // The unchecked cast assumes the parameter holds Contact elements; a wrong element type
        // fails only when the elements are read.
        val selection = ParameterizedResolver.resolveParams(scope, "\$this\$scoped", it, "it", ObservableList::class.java, null, null) as ObservableList<Contact>
        // viewLifecycleOwner throws while the fragment has no view.
        val lifecycleOwner = scope.get<Fragment>(Fragment::class, null, null).viewLifecycleOwner
        val imageLoader = scope.get<AvatarImageLoader>(AvatarImageLoader::class, null, null)
        val listener = scope.get<ContactSelectionFragment>(ContactSelectionFragment::class, null, null)
        return SelectableContactsAdapter(selection, listener, lifecycleOwner, imageLoader)
    }
}
