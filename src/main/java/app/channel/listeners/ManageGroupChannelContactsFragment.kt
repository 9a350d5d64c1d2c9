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
import app.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.reisser.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.inject

class ManageGroupChannelContactsFragment : ContactSelectionFragment() {
  /**
   * Each injected value is resolved once, on first access.
   */
  private val contactsAdapter: BaseContactsAdapter<ContactItem, *> by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

  private val layoutManager: LinearLayoutManager by inject(named("SelectedContactsLayoutManager"), mode = LazyThreadSafetyMode.SYNCHRONIZED)

  private val selectedContactsAdapter: SelectedContactsAdapter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

  private val selectionViewModel: ContactsViewModel by viewModel()

  private val groupDetailsViewModel: GroupDetailsViewModel by viewModel()

  /**
   * The "ChannelId" and "GroupName" qualifiers must match the names the scope registers.
   */
  private val channelId: String by inject(named("ChannelId"), mode = LazyThreadSafetyMode.SYNCHRONIZED)

  private val groupName: String by inject(named("GroupName"), mode = LazyThreadSafetyMode.SYNCHRONIZED)

  override fun getContactSelectionPresenter(): ContactsViewModel {
    return selectionViewModel
  }

  override fun getContactsAdapter(): BaseContactsAdapter<ContactItem, *> {
    return contactsAdapter
  }

  override fun getSelectedContactsAdapter(): SelectedContactsAdapter {
    return selectedContactsAdapter
  }

  override fun getLayoutManager(): LinearLayoutManager {
    return layoutManager
  }

  /**
   * Single selection only.
   */
  override fun isMultiSelect(): Boolean {
    return false
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    groupDetailsViewModel.state.observe(this, GroupDetailsStateObserver(this))
  }

  override fun updateSelectedState(selectedContacts: List<SelectedContactItem>) {
    binding.confirmButton.o()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // super.onCreateView sets up binding, so the toolbar title can only be set after it.
    val view = super.onCreateView(inflater, container, savedInstanceState)
    binding.toolbar.root.title = getString(R.string.messaging_channel_manage_participants_title)
    return view
  }

  override fun onSelectionChanged() {
    // Each change sends the whole current selection as the member list; a null selection state
    // sends an empty list.
    groupDetailsViewModel.triggerCreateChannel(channelId, groupName, getContactSelectionPresenter().selectedContactsState.value?.map(fun(it): ContactItem {
      return it.contact
    }) ?: emptyList())
  }

  companion object {
    const val UNUSED_INT: Int = 0
  }
}
