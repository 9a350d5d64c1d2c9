/*
 * Declares two Koin modules. contactsModule registers, inside the CreateGroupChannelFragment
 * scope, the definitions the fragment and its adapters use. Scoped instances live only as long as
 * that scope. The definitions resolve one another by type through scope.get, for example the
 * selectable adapter getting the ObservableList<Contact>.
 */
package app.contactgroup.di

import androidx.recyclerview.widget.LinearLayoutManager
import app.contactselect.ContactPagedListProvider
import app.contactselect.ContactsViewModel
import app.contactselect.SelectedContactItem
import app.list.ObservableList
import app.model.ContactItem
import app.model.Contact
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Declares the activity scope; it has no definitions of its own.
val createGroupModule: Module = module {
    scope<CreateGroupChannelActivity> {
    }
}

val contactsModule: Module = module {
    scope<CreateGroupChannelFragment> {
        // Registered as a viewModel, so the fragment's viewModel delegate obtains it through the
        // ViewModel machinery.
        viewModel<ContactsViewModel>(definition = SelectedContactsViewModelFactory)
        // LayoutManagerFactory returns the smoother-scrolling subclass, registered here under the
        // declared LinearLayoutManager type and name.
        scoped<LinearLayoutManager>(named("SelectedContactsLayoutManager"), definition = LayoutManagerFactory)
        scoped<SelectedContactsAdapter>(definition = SelectedAdapterFactory)
        scoped<ContactPagedListProvider>(definition = ContactsRepositoryFactory)
        scoped<SelectableContactsAdapter>(definition = SelectableAdapterFactory)
        // This list comes from the hosting activity's "contacts" intent extra.
        scoped<List<Contact>>(definition = SelectedContactsExtraFactory)
        scoped<BaseContactsAdapter<ContactItem, *>>(definition = SelectableContactsDefinition)
        scoped<ObservableList<Contact>>(definition = SelectedContactsDefinition)
    }
}
