package app.contactselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.paging.LivePagedListBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.sections.ContactSearchViewModel
import app.contacts.sections.ContactSelectListener
import app.error.ErrorHandler
import app.features.BaseScreen
import app.model.Contact
import app.model.ContactItem
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.reisser.engage.android.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Base of the contact pickers (a new group chat, a group's members): the colleagues list under a
 * search field, and above it the strip of the contacts chosen so far. Tapping a colleague adds it
 * to the selection, or takes it out when it is already chosen; tapping a chosen contact in the
 * strip takes it out. The confirm button hands the selection to [onSelectionChanged].
 */
abstract class ContactSelectionFragment : BaseScreen(), ContactSelectListener, SelectionListener {

    abstract val contactSelectionPresenter: ContactsViewModel

    abstract val contactsAdapter: BaseContactsAdapter<ContactItem, *>

    abstract val isMultiSelect: Boolean

    abstract val selectedContactsAdapter: SelectedContactsAdapter

    /** The layout manager of the chosen contacts' strip. */
    abstract val layoutManager: LinearLayoutManager

    lateinit var binding: ContactSelectionBinding

    val disposables = CompositeDisposable()

    val navigator: AppNavigator get() = getAppNavigator()

    /** The colleagues that match the typed term, the current user left out. */
    private val searchViewModel: ContactSearchViewModel by inject { parametersOf(false) }

    /** Passes the typed term on to the colleagues search. */
    inner class SearchMode {
        fun onQueryChanged(query: String) = searchViewModel.updateSearchTerm(query)
    }

    val contactsListEmptyViewViewMode = SearchMode()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ContactSelectionBinding.inflate(inflater, container)
        binding.appBar.toolbar.apply {
            setNavigationIcon(R.drawable.ic_close_grey)
            setNavigationOnClickListener { activity?.finish() }
        }
        binding.contactsList.layoutManager = LinearLayoutManager(requireContext())
        binding.contactsList.adapter = contactsAdapter
        binding.selectedContactsList.layoutManager = layoutManager
        binding.selectedContactsList.adapter = selectedContactsAdapter
        binding.searchInput.doAfterTextChanged { contactsListEmptyViewViewMode.onQueryChanged(it?.toString() ?: "") }
        binding.confirmButton.setOnClickListener { onSelectionChanged() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchViewModel.updateSearchTerm("")
        searchViewModel.searchResults.observe(viewLifecycleOwner) { contactsAdapter.submitList(it) }
        val selection = ContactDataSourceFactory(
            get<ErrorHandler>(),
            get<Scheduler>(named("MainScheduler")),
            get<Scheduler>(named("DbScheduler")),
            contactSelectionPresenter.selectedContacts
        )
        LivePagedListBuilder(selection, PAGE_SIZE).build()
            .observe(viewLifecycleOwner) { selectedContactsAdapter.submitList(it) }
        contactSelectionPresenter.selectedContactsState.observe(viewLifecycleOwner) { updateSelectedState(it) }
        contactSelectionPresenter.progressVisible.observe(viewLifecycleOwner) { if (it) loadingDialog.show() else loadingDialog.hide() }
    }

    /** Shows the strip and the confirm button while something is chosen, the newest in view. */
    open fun updateSelectedState(selectedContacts: List<SelectedContactItem>) {
        binding.selectedContactsList.isVisible = selectedContacts.isNotEmpty()
        binding.confirmButton.isVisible = selectedContacts.isNotEmpty()
        ScrollToPositionAction(this, selectedContacts.size - 1).invoke(binding.selectedContactsList)
    }

    override fun onContactSelected(contact: Contact) {
        val selection = contactSelectionPresenter.selectedContacts
        if (!selection.remove(contact)) selection.add(contact)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
