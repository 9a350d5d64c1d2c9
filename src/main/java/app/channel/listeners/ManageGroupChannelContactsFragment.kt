/*
 * A contact picker for group channel members, built on the base selection fragment. It supplies
 * the adapters, layout manager and selection view model that the base class drives through its
 * overridden properties. When the selection changes, it passes the selected contacts, together
 * with the injected channel id and group name, to GroupDetailsViewModel. That view model's state
 * is then shown through GroupDetailsStateObserver.
 */
package app.channel.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.details.GroupDetailsStateObserver
import app.contactselect.ContactSelectionFragment
import app.contactselect.ContactsViewModel
import app.contactselect.SelectedContactItem
import app.model.Contact
import app.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.reisser.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.android.ext.android.inject

class ManageGroupChannelContactsFragment : ContactSelectionFragment() {
  /**
   * The injected fields are resolved lazily on first access, and the synchronized mode keeps that
   * resolution to a single instance even across threads.
   */
  private val contactsAdapterLazy: BaseContactsAdapter<ContactItem, *> by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

  private val layoutManagerLazy: LinearLayoutManager by inject(named("SelectedContactsLayoutManager"), mode = LazyThreadSafetyMode.SYNCHRONIZED)

  private val selectedContactsAdapterLazy: SelectedContactsAdapter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

  private val selectionViewModel: ContactsViewModel by viewModel()

  private val groupDetailsViewModel: GroupDetailsViewModel by viewModel()

  private val channelId: String by inject(named("ChannelId"), mode = LazyThreadSafetyMode.SYNCHRONIZED)

  private val groupName: String by inject(named("GroupName"), mode = LazyThreadSafetyMode.SYNCHRONIZED)

  override val contactSelectionPresenter: ContactsViewModel get() {
    return selectionViewModel
  }

  override val contactsAdapter: BaseContactsAdapter<ContactItem, *> get() {
    return contactsAdapterLazy
  }

  override val selectedContactsAdapter: SelectedContactsAdapter get() {
    return selectedContactsAdapterLazy
  }

  override val layoutManager: LinearLayoutManager get() {
    return layoutManagerLazy
  }

  /**
   * Returning false puts the base class into single-select mode.
   */
  override val isMultiSelect: Boolean get() {
    return false
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The fragment is the lifecycle owner, so the observer stops getting updates once the fragment
    // is destroyed.
    groupDetailsViewModel.state.observe(this, GroupDetailsStateObserver(this))
  }

  override fun updateSelectedState(selectedContacts: List<SelectedContactItem>) {
    // Shows the confirm button on every selection update, whatever the list holds, including when
    // it is empty.
    binding.confirmButton.show()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = super.onCreateView(inflater, container, savedInstanceState)
    binding.appBar.toolbar.title = getString(R.string.messaging_channel_manage_participants_title)
    return view
  }

  override fun onSelectionChanged() {
    // When no selection has been published yet, the value is null, so an empty member list is
    // sent.
    groupDetailsViewModel.triggerCreateChannel(channelId, groupName, contactSelectionPresenter.selectedContactsState.value?.map(fun(it): Contact {
      return it.contact
    }) ?: emptyList())
  }

  companion object {
    const val UNUSED_INT: Int = 0
  }
}
