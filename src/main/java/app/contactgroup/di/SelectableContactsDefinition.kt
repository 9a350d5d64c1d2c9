/*
 * Koin definition that builds the selectable contacts adapter from the scope's observable contact
 * list, avatar loader and CreateGroupChannelFragment.
 */
package app.contactgroup.di

import app.model.Contact
import app.image.AvatarImageLoader
import app.list.ObservableList
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolve this only once the fragment's view exists, because viewLifecycleOwner throws before
 * then.
 */
val SelectableContactsDefinition: Scope.(ParametersHolder) -> SelectableContactsAdapter = {
    SelectableContactsAdapter(
        get<ObservableList<Contact>>(),
        // the fragment itself serves as the selection listener
        get<CreateGroupChannelFragment>(),
        get<CreateGroupChannelFragment>().viewLifecycleOwner,
        get<AvatarImageLoader>()
    )
}
