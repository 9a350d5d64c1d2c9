/*
 * Runs the chat list screen: it inflates the binding, sets up the recycler view with a scoped
 * layout manager, divider, adapter and a selection tracker keyed by channel id, then feeds the
 * view model's channel list, loading flag and errors to observers. Setting pagedListUIState hands
 * the state to pagedListStateHolder, which was built with the three show functions for the
 * loading, empty and filled views. The binding exists only between onCreateView and onDestroyView.
 * The adapter lives as long as the fragment, so it is re-attached to each new view.
 */
package app.channellist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.HorizontalDividerDecoration
import app.chat.attachment.addSearchMenuItem
import app.features.BaseScreen
import app.fileupload.VisibilityListener
import app.list.StateSwitcher
import app.list.ViewState
import app.repository3.ChannelRepository
import app.ui.binding.FragmentHomeChannelsBinding
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The chat list: channels with their last message and unread count, pinned ones first, with a
 * search field and a multi-selection (long press) that offers mute, unmute, pin and unpin.
 */
open class ChannelListFragment : BaseScreen(), AndroidScopeComponent {

    /**
     * The adapter, layout manager, divider, action mode callback, repository and prefs are all
     * resolved from this fragment-bound scope.
     */
    override val scope: Scope by fragmentScope()

    private var _binding: FragmentHomeChannelsBinding? = null

    /**
     * The !! makes any call before onCreateView or after onDestroyView throw a
     * NullPointerException.
     */
    fun getBinding(): FragmentHomeChannelsBinding = _binding!!

    @get:JvmName("channelListViewModelDelegate")
    private val channelListViewModel: ChannelListViewModel by viewModel()

    fun getChannelListViewModel(): ChannelListViewModel = channelListViewModel

    @get:JvmName("channelsAdapterDelegate")
    private val channelsAdapter by lazy { scope.get<ChannelsAdapter>() }

    /**
     * onViewCreated and the key provider go through this getter, so an override changes both the
     * attached adapter and the selection keys.
     */
    open fun getChannelsAdapter(): ChannelsAdapter = channelsAdapter

    /** Last value of the messaging flag forwarded to [navigationHost]. */
    @JvmField
    var isRefreshing = false

    @JvmField
    var navigationHost: VisibilityListener? = null

    /** The contextual action mode of the current selection, if any. */
    var optionsMenuCallback: ActionMode? = null

    /**
     * Built from the three show functions below, which set the visibility of the empty view and
     * the list.
     */
    @JvmField
    val pagedListStateHolder = StateSwitcher(::showLoadingState, ::showEmptyState, ::showFilledState)

    var pagedListUIState: ViewState = ViewState.LOADING
        set(value) {
            field = value
            // Index 1 is this property's own reference. Reordering PROPERTY_DELEGATES would pass
            // the wrong property.
            pagedListStateHolder.setState(PROPERTY_DELEGATES[1], value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The safe cast leaves navigationHost null when the host activity is no
        // VisibilityListener, instead of throwing.
        navigationHost = activity as? VisibilityListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeChannelsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = getChannelsAdapter()
        val recyclerView = getBinding().channelsRecyclerView
        // The named qualifiers select this list's own layout manager and divider from the scope's
        // definitions.
        recyclerView.layoutManager = scope.get<SmootherScrollingLinearLayoutManager>(named("ChannelLayoutManager"))
        recyclerView.addItemDecoration(scope.get<HorizontalDividerDecoration>(named("ChannelDivider")))
        recyclerView.adapter = adapter

        // Positions map to channel ids through ChannelKeyProvider. String storage matches those
        // String keys, and the predicate lets any row, in any number, be selected.
        val tracker = SelectionTracker.Builder(
            "channels",
            recyclerView,
            ChannelKeyProvider(adapter),
            ChannelKeyProvider2(recyclerView),
            StorageStrategy.createStringStorage()
        ).withSelectionPredicate(SelectionPredicates.createSelectAnything()).build()
        // The action mode callback follows selection changes. The adapter gets the tracker so it
        // can check which rows are selected.
        tracker.addObserver(scope.get<ChannelActionModeCallback>())
        adapter.selectedIds = tracker

        getBinding().channelSwipeRefreshLayout.setOnRefreshListener { channelListViewModel.reloadChannels() }

        val viewModel = channelListViewModel
        // The empty list's texts (no chats, no search result) come from the view model.
        getBinding().lifecycleOwner = viewLifecycleOwner
        getBinding().setViewModel(viewModel)
        // Only the first list delivered after a configuration change keeps its scroll position.
        val isOrientationChange = Ref.BooleanRef().apply { element = savedInstanceState != null }
        // channelsSource.value is read once here. A source set later is not observed by this view.
        viewModel.channelsSource.value.observe(viewLifecycleOwner, OrientationObserver(this, isOrientationChange, 0))
        viewModel.channelsSource.value.observe(viewLifecycleOwner, ChannelObserver(this, 0))
        viewModel.isLoading.observe(viewLifecycleOwner, ChannelObserver(this, 1))
        // An error that ends the session (the server revoked it, the user was deleted) logs out.
        val errorObserver = ChannelObserver(this, 3)
        // Null events are dropped before they reach the observer.
        viewModel.viewModelErrorHandler.errorEvent.observe(viewLifecycleOwner) { if (it != null) errorObserver.onChanged(it) }
        // Runs on every view creation, rotations included.
        viewModel.reloadChannels()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.addSearchMenuItem {
            val searchView = SearchView(requireContext())
            actionView = searchView
            setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM or android.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the SearchView's default handling. The list
                // already filters on each keystroke.
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    channelListViewModel.setSearchInput(newText.orEmpty())
                    return true
                }
            })
        }
    }

    /**
     * Toggles the muted state of each given channel for the current user; the channel list then
     * shows the new state from the stored channel.
     */
    fun subscribeToChannels(channelIds: List<String>?) {
        val repository = scope.get<ChannelRepository>()
        val userId = scope.get<SessionPrefs>().getUserId()
        // A null list does nothing. Each id flips on its own, so a mixed selection, A muted and B
        // unmuted, ends with A unmuted and B muted.
        channelIds?.forEach { id ->
            // As in the chat screen's menu, a failed toggle leaves the list as it was.
            repository.toggleMute(id, userId).subscribe({ }, { })
        }
    }

    private fun showLoadingState() {
        getBinding().emptyChannelsView.visibility = View.GONE
        getBinding().channelsRecyclerView.visibility = View.GONE
    }

    private fun showEmptyState() {
        getBinding().emptyChannelsView.visibility = View.VISIBLE
        getBinding().channelsRecyclerView.visibility = View.GONE
    }

    private fun showFilledState() {
        getBinding().emptyChannelsView.visibility = View.GONE
        getBinding().channelsRecyclerView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // The contextual bar is closed before the view goes, and the binding is cleared only after
        // super.onDestroyView.
        optionsMenuCallback?.finish()
        optionsMenuCallback = null
        super.onDestroyView()
        _binding = null
    }

    /** Channel ids are the selection keys. */
    private class ChannelKeyProvider(private val adapter: ChannelsAdapter) : ItemKeyProvider<String>(SCOPE_CACHED) {
        /**
         * An out-of-range position or a null item gives a null key.
         */
        override fun getKey(position: Int): String? = adapter.currentList?.getOrNull(position)?.channelId

        /**
         * A missing id makes indexOfFirst return -1, the same value as NO_POSITION. A null list
         * also gives NO_POSITION.
         */
        override fun getPosition(key: String): Int =
            adapter.currentList?.indexOfFirst { it?.channelId == key } ?: RecyclerView.NO_POSITION
    }

    companion object {
        /**
         * The order is fixed: index 0 is isRefreshing and index 1 is pagedListUIState, as the
         * setter above reads it.
         */
        @JvmField
        val PROPERTY_DELEGATES: Array<KProperty<*>> = arrayOf(
            ChannelListFragment::isRefreshing,
            ChannelListFragment::pagedListUIState
        )
    }
}
