/*
 * Builds the contact list adapter from a Koin scope, giving it the create-channel fragment as
 * click handler and the host activity as lifecycle owner.
 */
package app.channelcreate

import org.koin.core.parameter.ParametersHolder
import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import org.koin.core.scope.Scope

internal object ContactsAdapterFactory : (Scope, ParametersHolder) -> ContactsAdapter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactsAdapter =
        ContactsAdapter(
            contactClickedHandler = scope.get<CreateChannelContactsFragment>(),
            lifecycleOwner = scope.get<Fragment>().requireActivity(),
            imageLoader = scope.get(),
        )
}
