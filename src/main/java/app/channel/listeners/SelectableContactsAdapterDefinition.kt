/*
 * Builds the selectable contacts adapter from an observable contact list, the manage contacts
 * fragment, that fragment's view lifecycle owner and the avatar loader.
 */
package app.channel.listeners

import app.image.AvatarImageLoader
import app.list.ObservableList
import app.model.Contact
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object SelectableContactsAdapterDefinition : Function2<Scope, DefinitionParameters, SelectableContactsAdapter> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectableContactsAdapter {
    // viewLifecycleOwner throws while the fragment has no view, so this must be resolved only
    // after onCreateView.
    return SelectableContactsAdapter(scope.get<ObservableList<Contact>>(), scope.get<ManageGroupChannelContactsFragment>(), scope.get<ManageGroupChannelContactsFragment>().viewLifecycleOwner, scope.get<AvatarImageLoader>())
  }
}
