package app.channel.listeners

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.contactselect.ContactPagedListProvider
import app.contactselect.ContactsViewModel
import app.model.Channel2
import app.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.dsl.viewModel
import app.download3.resolveViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val contactsModule = module {
    scope<ManageGroupChannelContactsFragment> {
        viewModel {
            GroupDetailsViewModel(get(), get())
        }

        scoped(named("GroupName")) {
            // Empty string when the fragment has no activity or the extra is absent.
            get<Fragment>().activity?.intent?.getStringExtra("groupName") ?: ""
        }

        // Falls back to the id of an empty channel when no channel id was passed
        scoped(named("ChannelId")) {
            get<Fragment>().activity?.intent?.getStringExtra("channelId") ?: Channel2.EMPTY.id
        }

        scoped(named("IncludesMe")) { false }

        viewModel {
            ContactsViewModel(get(), get(), get())
        }

        scoped<LinearLayoutManager>(named("SelectedContactsLayoutManager")) {
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so selected contacts scroll
            // sideways.
            SmootherScrollingLinearLayoutManager(get<ManageGroupChannelContactsFragment>().requireContext(), 0)
        }

        scoped {
            get<ManageGroupChannelContactsFragment>().let {
                SelectedContactsAdapter(it.viewLifecycleOwner, it, get())
            }
        }

        scoped {
            ContactPagedListProvider(
                errorHandler = get(),
                mainScheduler = get(named("MainScheduler")),
                dbScheduler = get(named("DbScheduler"))
            )
        }

        scoped {
            SelectableContactsAdapter(
                selectedContacts = get(), lifecycleOwner = get<Fragment>().viewLifecycleOwner,
                imageLoader = get(), contactClickedHandler = get<ManageGroupChannelContactsFragment>()
            )
        }

        // Koin keys this by the List class alone, so any List resolved in this scope gets the
        // group's other members that the details screen passes (the selection starts with them).
        scoped<List<*>> { get<Fragment>().activity?.intent?.getParcelableArrayListExtra<app.model.Contact>("contacts") ?: emptyList<Any>() }

        // Requests for BaseContactsAdapter get the same scoped SelectableContactsAdapter instance,
        // not a second adapter.
        scoped<BaseContactsAdapter<ContactItem, *>> { get<SelectableContactsAdapter>() }

        // Shares the selection of the contacts view model bound to the fragment's view model store
        scoped {
            // Resolving through the fragment's viewModelStore returns the same ContactsViewModel
            // the fragment holds, so both see one selection rather than separate copies.
            resolveViewModel(clazz = ContactsViewModel::class,
                owner = { ViewModelOwner.from(get<ManageGroupChannelContactsFragment>()) }
            ).selectedContacts
        }
    }
}
