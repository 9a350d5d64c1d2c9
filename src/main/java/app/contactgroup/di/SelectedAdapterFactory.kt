/*
 * Builds the SelectedContactsAdapter from the fragment's view lifecycle owner, the fragment itself
 * and one dependency resolved by type.
 */
package app.contactgroup.di

import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object SelectedAdapterFactory : Function2<Scope, DefinitionParameters, SelectedContactsAdapter> {


    override fun invoke(scope: Scope, params: DefinitionParameters): SelectedContactsAdapter  {
        val fragment: CreateGroupChannelFragment = scope.get()
        // viewLifecycleOwner requires that the fragment's view has been created.
        return SelectedContactsAdapter(fragment.viewLifecycleOwner, fragment,
            scope.get())
    }
}
