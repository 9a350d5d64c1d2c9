/*
 * Adapts the shared contact selection screen for creating a group channel. It gets its view model,
 * adapters and layout manager lazily from Koin. Whenever the selection changes and is not empty,
 * it opens GroupNameActivity with the chosen contacts and the current name. It stores the name
 * that comes back for the next round trip.
 */
package app.contactgroup.di

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.contactselect.ContactSelectionFragment
import app.contactselect.ContactsViewModel
import app.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import com.quaranix.reisser.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class CreateGroupChannelFragment : ContactSelectionFragment() {

    /**
     * These lazy injections resolve only when the overriding getters are first read, so they are
     * created on first use, not at construction.
     */
    private val contactsAdapterLazy = inject<BaseContactsAdapter<ContactItem, *>>()

    /**
     * The qualifier must match the name used for the LinearLayoutManager in contactsModule, or
     * resolution fails.
     */
    private val layoutManagerLazy: Lazy<LinearLayoutManager> =
        inject<LinearLayoutManager>(named("SelectedContactsLayoutManager"))

    private val selectedAdapterLazy = inject<SelectedContactsAdapter>()

    private val viewModelLazy = viewModel<ContactsViewModel>()

    override val contactSelectionPresenter: ContactsViewModel
        get() = viewModelLazy.value

    override val contactsAdapter: BaseContactsAdapter<ContactItem, *>
        get() = contactsAdapterLazy.value

    override val isMultiSelect: Boolean
        get() = false

    override val selectedContactsAdapter: SelectedContactsAdapter
        get() = selectedAdapterLazy.value

    override val layoutManager: LinearLayoutManager
        get() = layoutManagerLazy.value

    /**
     * Holds the last name returned by GroupNameActivity and is sent back to it each time it opens,
     * so an earlier entry is kept.
     */
    var groupName: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The toolbar is set up on the result of the superclass call, so its binding must already
        // be inflated at this point.
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            binding.appBar.toolbar.apply {
                setTitle(getString(R.string.messaging_create_group_channel))
                setTitleTextAppearance(context, R.style.TextStyle_Engage_AppBarTitle_DetailScreen)
            }
        }
    }

    override fun onSelectionChanged() {
        val selectedContacts = contactSelectionPresenter.selectedContactsState.value
        // A null state and an empty list both return here, because `?.isEmpty() != false` is true
        // for null as well as for true.
        if (selectedContacts?.isEmpty() != false) {
            return
        }

        // Opens the group name screen with the selected contacts and the current name.
        val activity = navigator.activity
        // Only the contact of each selected item is sent; it is copied into an ArrayList because
        // the parcelable-list extra needs one.
        val contacts = selectedContacts.map { it.contact }
        val intent = Intent(activity, GroupNameActivity::class.java)
        intent.putParcelableArrayListExtra("contacts", ArrayList(contacts))
        intent.putExtra("groupName", groupName)
        // The request goes through the activity, using request code 1, the code that
        // onActivityResult below matches.
        activity.startActivityForResult(intent, REQUEST_CODE_GROUP_NAME)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_GROUP_NAME && resultCode == Activity.RESULT_OK) {
            // A null intent or a missing extra returns early, leaving the earlier group name in
            // place; any other result code also leaves it unchanged.
            groupName = data?.getStringExtra("groupName") ?: return
        }
    }

    companion object {
        private const val REQUEST_CODE_GROUP_NAME = 1
    }
}
