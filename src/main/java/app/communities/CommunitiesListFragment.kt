/*
 * Shows a pull-to-refresh list of communities. onViewCreated sets up the refresh layout and the
 * recycler with the injected layout manager, two decorations and adapter, then asks the view model
 * for data. It then observes the view model's communities, loading and leave-result streams for as
 * long as the view lives. Row actions arrive through the CommunityActionListener methods and go to
 * the view model, or to featureModule when a community is opened. Each emission of
 * RefreshController's myCommunitiesRefresh triggers another fetch.
 */
package app.communities

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ObserverDispatcher
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import app.content.DispatchingObserver
import databinding.FragmentCommunitiesListBinding
import app.di.CallbackDispatcher
import app.features.BaseScreen
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration
import app.repository2.RefreshController

open class CommunitiesListFragment : BaseScreen(R.layout.fragment_communities_list), CommunityActionListener {

    /**
     * Bound to the fragment's view, so read it only between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentCommunitiesListBinding::bind)

    private val layoutManager by inject<LinearLayoutManager>()

    val viewModel by viewModel<CommunitiesListViewModel>()

    val adapter by inject<CommunitiesAdapter>()

    private val itemDecoration by inject<SpacingDecoration>()
    private val spacingDecoration by inject<ColleaguesDecoration>()

    val communitiesViewModel by inject<RefreshController>()

    override fun onCommunityClick(item: Community) {
        viewModel.leaveCommunity(item)
    }

    override fun onCommunityJoin(item: Community) {
        viewModel.joinCommunity(item)
    }

    override fun onCommunityLeave(item: Community) {
        viewModel.joinCommunity(item)
    }

    override fun onCommunityShare(item: Community) {
        viewModel.joinCommunity(item)
    }

    /**
     * Opening the details can throw CantAccessCommunitiesException. In that case the screen shows
     * a toast with the view model's title instead of navigating.
     */
    override fun onCommunityOpen(item: Community) {
        try {
            featureModule.openCommunityDetails(item.id)
        } catch (exception: CantAccessCommunitiesException) {
            // Old observers are dropped first, so repeated failures do not stack one toast
            // observer per failure. Otherwise every later title change would show several toasts.
            // LiveData hands the current title, if set, to the new observer at once.
            viewModel.title.removeObservers(viewLifecycleOwner)
            viewModel.title.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onRejectInvite(item: Community) {
        launch { viewModel.leaveCommunity(item) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.refreshLayout) {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.action_color))
            setOnRefreshListener(CallbackDispatcher(this@CommunitiesListFragment))
        }

        with(binding.recycler) {
            // The qualifier is needed because inside with(binding.recycler) the bare names
            // layoutManager and adapter resolve to the RecyclerView's own properties.
            layoutManager = this@CommunitiesListFragment.layoutManager
            addItemDecoration(itemDecoration)
            addItemDecoration(spacingDecoration)
            adapter = this@CommunitiesListFragment.adapter
            setEmptyView(binding.emptyStateContainer)
        }

        // Requesting before observing loses nothing, because LiveData delivers its latest value to
        // each observer when it attaches.
        viewModel.refreshCommunities()
        viewModel.communities.observe(viewLifecycleOwner, DispatchingObserver(binding, this))
        viewModel.loading.observe(viewLifecycleOwner, ObserverDispatcher(binding))

        viewModel.leaveResult.observe(viewLifecycleOwner) { }

        // Each emission reloads the list, including a value LiveData replays to a newly created
        // view.
        communitiesViewModel.myCommunitiesRefresh.observe(viewLifecycleOwner) {
            viewModel.refreshCommunities()
        }
    }

    override fun onDestroyView() {
        // A LinearLayoutManager can be attached to only one RecyclerView, and RecyclerView throws
        // if it is given a layout manager already held by another. The injected instance is
        // released here so it can be set on the recycler created in the next onViewCreated.
        view?.findViewById<RecyclerView>(R.id.communitiesActivityRecycler)?.layoutManager = null
        super.onDestroyView()
    }

    /** Pull to refresh: the list is fetched again from its first page. */
    fun refresh() = viewModel.refreshCommunities()
}
