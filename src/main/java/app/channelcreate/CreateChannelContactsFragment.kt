/*
 * A screen for picking one colleague to start a new channel, with a row that opens group chat
 * creation instead. Typed search terms go to the search view model, and each page of its results
 * is handed to the adapter together with the state switcher, which toggles the empty state and the
 * list. Selecting a contact asks the channel view model to create a channel; its loading flag
 * drives a dialog, and its ChannelCreated state opens the chat and finishes the activity. Between
 * hideAppBarContent and resetScope, the sync-in-progress flag hides the group row.
 */
package app.channelcreate

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.attachment.addLoader
import app.chat.attachment.searchItem
import app.contacts.sections.ContactSearchViewModel
import app.contacts.sections.ContactSelectListener
import app.contacts.sections.SectionHeaderDecoration
import app.features.BaseScreen
import app.list.StateSwitcher
import app.model.Contact
import app.model.ContactItem
import app.sync.ModelSyncer
import app.ui.binding.FragmentCreateChannelContactsBinding
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import com.quaranix.messenger.android.views.LoadingIndicator
import com.quaranix.reisser.engage.android.R
import com.google.android.material.snackbar.Snackbar
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity
import android.content.Intent
import android.widget.Toast
import app.error.ErrorType
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class CreateChannelContactsFragment : BaseScreen(), ContactSelectListener {

    /**
     * Public because ScrollToTopAction reads its item count, and the named qualifier picks which
     * adapter binding is injected.
     */
    val contactsAdapter: BaseContactsAdapter<ContactItem, *> by inject(named("CreateChannelContactsAdapter"))
    private val contactsViewModel: ChannelCreateViewModel by inject()
    /**
     * Receives this fragment as its Koin parameter.
     */
    private val layoutManager: LinearLayoutManager by inject { parametersOf(this) }
    private val searchVM: ContactSearchViewModel by inject { parametersOf(false) }

    /** The colleague search, as the search view's query listener drives it. */
    val searchViewMode: ContactSearchViewModel get() = searchVM
    /**
     * Lazily injected with the adapter and this fragment, so both are resolved on first access in
     * onCreateView.
     */
    private val itemDecoration: SectionHeaderDecoration by inject { parametersOf(contactsAdapter, this) }

    /**
     * Holds the search text subscriptions; it is cleared whenever the search view hides and again
     * in onDestroy.
     */
    private val disposables = CompositeDisposable()
    private val mainScheduler: Scheduler by inject(named("MainScheduler"))
    private val channelViewModel: ModelSyncer by inject()

    /**
     * True hides the group row and false shows it again. The same instance is kept in a field so
     * that resetScope can remove exactly this observer.
     */
    private val searchVisibilityObserver = Observer<Boolean> { visible ->
        if (visible) {
            binding.addGroupRow.isGone = true
            return@Observer
        }

        binding.addGroupRow.isVisible = true
    }

    // region BaseScreen members

    override fun hideAppBarContent() {
        super.hideAppBarContent()
        // Registered with the fragment as owner, so updates only arrive while the fragment is
        // started.
        channelViewModel.syncInProgress.observe(this, searchVisibilityObserver)
    }

    override fun resetScope() {
        super.resetScope()
        channelViewModel.syncInProgress.removeObserver(searchVisibilityObserver)
    }

    // endregion

    private val stateController = StateSwitcher(
        onLoading = {
            binding.emptyState.isGone = true
            binding.contactsList.isInvisible = true
        },
        onEmpty = {
            binding.emptyState.isVisible = true
            binding.contactsList.isInvisible = true
        },
        onData = {
            binding.emptyState.isGone = true
            binding.contactsList.isVisible = true
        },
    )

    /**
     * Assigned in onCreateView; the state switcher lambdas and the observers read it, so they must
     * not run before the view exists.
     */
    private lateinit var binding: FragmentCreateChannelContactsBinding

    private lateinit var searchMenuItem: MenuItem

    private lateinit var addLoaderMenuItem: MenuItem

    /**
     * A contact with externalWorkspaceMember set to true only gets the snackbar, and no channel is
     * created for it.
     */
    override fun onContactSelected(contact: Contact) {
        if (contact.externalWorkspaceMember) {
            Snackbar.make(
                binding.root,
                binding.root.resources.getText(R.string.messaging_cant_add_external_members),
                Snackbar.LENGTH_LONG
            ).show()
        } else {
            contactsViewModel.createInitialChannel(contact)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the fragment takes part in options menu callbacks.
        setHasOptionsMenu(true)

        // The dialog is fetched from Koin on every change. True shows it, and false calls the
        // dismiss extension at the end of this file, which hides it.
        contactsViewModel.loading.observe(this, { loading ->
            val loadingDialog = get<CoyoLoadingDialog>()
            if (loading) loadingDialog.show() else loadingDialog.dismiss()
        })

        searchVM.errorHandler.errors.observe(this, { handleError(it) })

        // The new chat opens in place of this screen.
        contactsViewModel.state.observe(this, {
            // Every other state is ignored here.
            if (it is ChannelCreateAction.ChannelCreated) {
                getAppNavigator().openChannel(it.channel, false)
                activity?.finish()
            }
        })

        // An empty term asks for results before anything is typed; the same empty term is set
        // again when the search closes.
        searchVM.updateSearchTerm("")

        // Each page of results goes to the adapter.
        searchVM.searchResults.observe(this, {
                // LiveData delivers only once the fragment is started, which is after
                // onCreateView, so binding is already set here.
                contactsAdapter.setData(
                    it,
                    binding.contactsList,
                    stateController,
                    layoutManager,
                    ScrollToTopAction(this),
                )
        })


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container because the fragment returns the root itself.
        binding = FragmentCreateChannelContactsBinding.inflate(inflater, container, false)

        binding.contactsList.apply {
            layoutManager = this@CreateChannelContactsFragment.layoutManager
            addItemDecoration(itemDecoration)
            adapter = contactsAdapter
        }

        binding.addGroupRow.apply {
            isClickable = true
            gravity = Gravity.CENTER_VERTICAL
            // Resolves the theme's selectable background so the row shows touch feedback like
            // other clickable items.
            with(TypedValue()) {
                context.theme.resolveAttribute(R.attr.selectableItemBackground, this, true)
                setBackgroundResource(resourceId)
            }

            setOnClickListener {
                // Starts the group creation activity without finishing this screen.
                startActivity(Intent(requireContext(), CreateGroupChannelActivity::class.java))
            }
        }

        binding.searchToolbar.apply {
            // Keeps the full-screen extract editor from covering the screen in landscape.
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            findViewById<EditText>(R.id.searchEditTextSearch)
                .setOnEditorActionListener { view, id, event ->
                    view.applyEditorAction(id, event, EditorInfo.IME_FLAG_NO_EXTRACT_UI)
                }

            toolbar.apply {
                title = getString(R.string.messaging_create_channel_title)
                setTitleTextAppearance(context, R.style.TextStyle_Engage_AppBarTitle_DetailScreen)
                setNavigationIcon(R.drawable.ic_close_grey)

                setNavigationOnClickListener {
                    activity?.finish()
                }

                menu.apply {
                    // The loader shows only when syncInProgress holds exactly true; a null value
                    // counts as false. This is read once, when the menu is built.
                    addLoaderMenuItem = addLoader(requireContext()) {
                        isVisible = channelViewModel.syncInProgress.value == true
                        with(actionView as LoadingIndicator) {
                            visible = channelViewModel.syncInProgress.value == true
                        }
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }

                    searchMenuItem = searchItem {
                        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        isVisible = true
                        actionView.apply {
                            // Tapping search hides its own menu item before opening the search
                            // view; the hide callback restores it.
                            setOnClickListener {
                                searchMenuItem.isVisible = false
                                showSearch()
                            }
                        }
                    }
                }
            }

            // Resize mode lets the list shrink above the keyboard while search is open.
            actionSearchViewShown = {
                activity?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
                // Each typed term searches the colleagues until the search closes.
                disposables.add(textChanges().observeOn(mainScheduler).subscribe { searchVM.updateSearchTerm(it.toString()) })
            }

            // Undoes the shown callback in reverse: pan mode, the overlay hidden, the text
            // subscription dropped, and the full list requested again with the empty term.
            actionSearchViewHide = {
                activity?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                )
                binding.searchOverlay.isVisible = false
                disposables.clear()
                searchVM.updateSearchTerm("")
                // The search item hid itself while the search view was open.
                searchMenuItem.isVisible = true
            }

            // Clearing the text needs no extra step here, because the text change subscription
            // already passes the empty term on.
            actionViewCleared = SearchViewClearedAction

            // Runs after every callback above has been assigned.
            initialize()
        }

        return binding.root
    }

    /** A failed search shows the shared error message. */
    private fun handleError(error: ErrorType?) {
        // A null error is skipped. Any non-null error shows the same toast whatever its type.
        if (error != null) {
            Toast.makeText(requireContext(), R.string.shared_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a text subscription that is still live if the screen is destroyed while search is
        // open.
        disposables.clear()
    }

}

/** Closes the loading dialog. */
private fun CoyoLoadingDialog.dismiss() = hide()
