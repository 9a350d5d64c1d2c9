package app.channelcreate

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter
import org.koin.core.scope.Scope

/**
 * The fragment itself receives list actions. requireActivity throws if the scoped Fragment is
 * detached.
 */
internal object ContactsAdapterFactory : (Scope, un.a_2) -> ContactsAdapter {
    override fun invoke(scope: Scope, parameters: un.a_2): ContactsAdapter =
        ContactsAdapter(
            contactsListActionListener = scope.get<CreateChannelContactsFragment>(),
            contextActivity = scope.get<Fragment>().requireActivity(),
            avatarImageLoader = scope.get(),
        )
}
