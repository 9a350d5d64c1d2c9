/*
 * Shows the home screen's searchable colleague list and, when the host allows stories, a strip of
 * new colleagues placed in the activity's shared app bar container. onCreate subscribes observers
 * to the search view model's LiveData and seeds an empty search term. onViewCreated then wires the
 * Koin-injected adapters, layout managers and decorations into the two lists. hideAppBarContent
 * and resetScope work as a pair: the first observes sync progress with contactsObserver and
 * restores toolbar pieces, and the second hides the shared container's children and removes that
 * same observer. Search text reaches viewModel.updateSearchTerm only when a query is submitted.
 */
package app.contactlist.di

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.fadeOutDefault
import app.contacts.sections.ContactSearchViewModel
import app.contacts.sections.ContactSelectListener
import app.contacts.sections.SectionHeaderDecoration
import app.features.BaseScreen
import app.features.FeatureFlags
import app.fileupload.VisibilityListener
import app.model.Contact
import app.model.ContactItem
import app.sync.ModelSyncer
import app.util.showToast
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.openContactDetails
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import recyclerview.ColleaguesDecoration
import recyclerview.ScrollBottomDecoration

/**
 * This value is both the scroll target and the threshold in onLoadComplete, which scrolls only
 * when the adapter holds more than 0 items.
 */
private const val defaultPosition = 0

class HomeContactsFragment :
    BaseScreen(),
    ContactSelectListener {

    private var searchItem: MenuItem? = null
    internal val contactsAdapter: BaseContactsAdapter<ContactItem, *> by inject(named("HomeContactsAdapter"))
    internal val newColleaguesAdapter: NewColleagueAdapter by inject()
    /**
     * Because this is lazy, the helper is built only on first use, which happens only in the
     * stories branch of onViewCreated. Swipes on the new colleagues list go through
     * SwipeToRemoveCallback to a ColleagueDropHandler that holds this fragment.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(SwipeToRemoveCallback(ColleagueDropHandler(this)))
    }
    /**
     * Each list gets its own qualified LinearLayoutManager because a RecyclerView rejects a layout
     * manager that is already attached to another list.
     */
    private val contactsLayoutManager: LinearLayoutManager by inject(named("ColleaguesLayoutManager"))
    private val newColleaguesLayoutManager: LinearLayoutManager by inject(named("NewColleaguesLayoutManager"))
    internal val viewModel: ContactSearchViewModel by viewModel()
    private val homeViewModel: ModelSyncer by inject()
    private val featureFlags: FeatureFlags by inject()
    private var listener: VisibilityListener? = null
    /**
     * A single instance is kept in a field so the same object can observe emptyState and later
     * syncInProgress. resetScope can only remove it because it is this exact reference.
     */
    private val contactsObserver = NewsFeedType(this, 3)

    private val contactDecoration: SectionHeaderDecoration by inject()
    private val newColleaguesDecoration: ColleaguesDecoration by inject()
    private val scrollDecoration: ScrollBottomDecoration by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VisibilityListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        with(viewModel) {
            // The fragment itself, not its view, is the lifecycle owner, so these observers stay
            // registered until the fragment is destroyed.
            emptyState.observe(this@HomeContactsFragment, contactsObserver)
            // newColleagues is observed only under the same flag that onViewCreated uses to either
            // set up the strip or hide its container.
            if (featureFlags.isStoriesAllowedOnHost()) {
                newColleagues.observe(
                    this@HomeContactsFragment,
                    NewsFeedType(this@HomeContactsFragment, 0)
                )
            }
            searchResults.observe(
                this@HomeContactsFragment,
                NewsFeedType(this@HomeContactsFragment, 1)
            )
            errorHandler.errorEvent.observe(
                this@HomeContactsFragment,
                NewsFeedType(this@HomeContactsFragment, 2)
            )
            // The empty term produces initial searchResults before the user types anything; a
            // submitted null query is turned into the same value.
            updateSearchTerm("")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LayoutInflater.from(activity).inflate(R.layout.fragment_home_contacts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time the view is created, a new NewColleaguesView is added to a container that
        // lives in the activity, not in this fragment's layout.
        with(requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)) {
            addView(NewColleaguesView(requireContext()))
        }
        view.findViewById<RecyclerView>(R.id.contacts_fragment_recycler_view).apply {
            layoutManager = contactsLayoutManager
            addItemDecoration(contactDecoration)
            addItemDecoration(scrollDecoration)
            adapter = contactsAdapter

            // stretch the list to the full screen height
            layoutParams.height = context.resources.displayMetrics.heightPixels
        }
        if (featureFlags.isStoriesAllowedOnHost()) {
            with(requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)) {
                // The helper only needs the RecyclerView, so it can be attached before the list's
                // layout manager and adapter are set.
                itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.contactsHomeNewColleaguesList))
                findViewById<RecyclerView>(R.id.contactsHomeNewColleaguesList).apply {
                    layoutManager = newColleaguesLayoutManager
                    addItemDecoration(newColleaguesDecoration)
                    adapter = newColleaguesAdapter
                }
                findViewById<AppCompatImageView>(R.id.contactsHomeNewColleaguesClear).setOnClickListener {
                    // launchWhenStarted suspends the deletion until the fragment is at least
                    // STARTED, then clears every row through newColleagueDao.
                    lifecycleScope.launchWhenStarted {
                        viewModel.newColleagueDao.deleteAll()
                    }
                }
            }
        } else {
            with(requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)) {
                // With the flag off, the whole new colleagues container is set to GONE, so the
                // shared app bar shows no strip.
                findViewById<LinearLayout>(R.id.contactsHomeNewColleaguesContainer).visibility = View.GONE
            }
        }
    }

    override fun hideAppBarContent() {
        super.hideAppBarContent()
        // Repeated calls are harmless because LiveData ignores a second registration of the same
        // observer with the same owner. resetScope undoes this registration.
        homeViewModel.syncInProgress.observe(this, contactsObserver)
        val activity = activity
        if (activity is HomeActivity) {
            // The title text and both content descriptions come from colleaguesTitle. The safe
            // calls turn a missing view into a no-op.
            activity.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.text =
                viewModel.colleaguesTitle
            activity.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.contentDescription =
                viewModel.colleaguesTitle
            activity.findViewById<ImageView>(R.id.home_fragment_toolbar_title_image_whitelabel)?.contentDescription =
                viewModel.colleaguesTitle

            activity.findViewById<View>(R.id.home_fragment_toolbar_avatar)?.visibility = View.VISIBLE
            // The bar is expanded with animation, and the contacts list becomes its lift-on-scroll
            // target, so the bar lifts as that list scrolls.
            activity.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)?.apply {
                setExpanded(true, true)
                setLiftOnScrollTargetViewId(R.id.contacts_fragment_recycler_view)
            }

            activity.findViewById<FloatingActionButton>(R.id.floatActionButton)?.fadeOutDefault(200L)
            with(activity.findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)) {
                children.forEach {
                    // The strip is shown only if the adapter has at least one item. With zero
                    // items it keeps the GONE state that resetScope set.
                    if (it is NewColleaguesView && newColleaguesAdapter.itemCount > 0) {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun resetScope() {
        super.resetScope()
        // Every child of the shared container is hidden here, including the NewColleaguesView
        // instances added in onViewCreated, before sync observation stops.
        requireActivity().findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)
            ?.children
            ?.forEach {
                it.visibility = View.GONE
            }
        homeViewModel.syncInProgress.removeObserver(contactsObserver)
    }

    /** Loads the colleagues from the server again. */
    suspend fun refreshContacts() = homeViewModel.syncContacts()

    /**
     * With 5 items this scrolls to position 0, and with 0 items it does nothing. view!! throws if
     * this is called while the fragment has no view.
     */
    override fun onLoadComplete() {
        if (contactsAdapter.itemCount > defaultPosition) {
            // jump back to the top of the contact list
            view!!.findViewById<RecyclerView>(R.id.contacts_fragment_recycler_view)
                .scrollToPosition(
                    defaultPosition
                )
        }
    }

    /**
     * Any exception thrown while opening the details screen is caught and shown as the
     * no-permission toast instead of propagating.
     */
    override fun onContactSelected(contact: Contact) {
        try {
            featureModule.openContactDetails(contact.id)
        } catch (e: Exception) {
            activity?.showToast(R.string.shared_no_permission_subtitle)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contacts_search, menu)
        menu.findItem(R.id.contactsSearch)?.let { item ->
            searchItem = item
            (item.actionView as SearchView?)?.apply {
                // maxWidth is in pixels, so 10000 lets the expanded SearchView take the full
                // toolbar width.
                maxWidth = 10000
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Only a submitted query changes the search term, and returning true marks the
                    // submit as handled.
                    override fun onQueryTextSubmit(q: String?): Boolean {
                        viewModel.updateSearchTerm(q ?: "")
                        return true
                    }

                    // Text changes are consumed without searching, so typing alone leaves the
                    // results unchanged.
                    override fun onQueryTextChange(q: String?): Boolean {
                        return true
                    }
                })
            }
            item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                // The bottom navigation is hidden while search is expanded and shown again on
                // collapse. Returning true lets the expand and collapse go ahead.
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    (activity as HomeActivity?)?.findViewById<BottomNavigationView>(
                        R.id.bottomNavigation
                    )?.let { it.visibility = View.GONE }
                        ?: Unit
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    (activity as HomeActivity?)?.findViewById<BottomNavigationView>(
                        R.id.bottomNavigation
                    )?.let { it.visibility = View.VISIBLE }
                        ?: Unit
                    return true
                }
            })
        }
    }
}
