/*
 * Main search screen: typing in the input field drives the search term in the activity-scoped
 * SearchViewModel, results feed the injected SearchAdapter, and selected filters are shown in a
 * horizontal list. It handles page and community taps and the removal of a selected filter, and it
 * forwards back and filter-screen navigation to the host activity via SearchFilterCallbacks.
 * Because the view model is shared with SearchFiltersFragment, filters applied there appear here
 * through the selectedFilters observer.
 */
package search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.communities.CommunityDismissListener
import recyclerview.SpacingDecoration
import app.features.BaseScreen
import app.evtaria.PageOpenListener
import com.quaranix.messenger.android.feature.search.SearchAdapter
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.reisser.engage.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.common2.systemDpToPx

class SearchFragment : BaseScreen(), PageOpenListener, CommunityDismissListener, OnSearchFilterClickListener {

    /**
     * Public and set only in onAttach, when the activity implements SearchFilterCallbacks; while
     * null, back and filter-navigation taps do nothing.
     */
    var host: SearchFilterCallbacks? = null
    private val layoutManager by inject<LinearLayoutManager>()
    private val searchAdapter by inject<SearchAdapter>()
    private val selectedFilterAdapter by inject<SelectedFiltersAdapter>()
    // The view model is shared with the hosting activity
    val viewModel by viewModel<SearchViewModel>(owner = { ViewModelOwner.from(requireActivity(), requireActivity()) })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? SearchFilterCallbacks)?.let { host = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onCommunityDismiss(item: Community) {
        try {
            featureModule.openCommunityDetails(item.id)

        } catch (cape: CantAccessCommunitiesException) {
            // When access is denied, all earlier observers for this owner are removed first, so
            // repeated denials do not stack observers. A toast then shows the text that
            // noPermissionSubtitle holds or emits later.
            viewModel.noPermissionSubtitle.removeObservers(viewLifecycleOwner)
            viewModel.noPermissionSubtitle.observe(viewLifecycleOwner, Observer {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.searchToolbar)
                .setNavigationOnClickListener {
                    host?.onBackPressed()
                }
        // Each results emission replaces the adapter's content.
        viewModel.results.observe(viewLifecycleOwner, Observer {
            searchAdapter.set(it)
        })
        viewModel.selectedFilters.observe(viewLifecycleOwner, Observer {
            selectedFilterAdapter.set(it)
        })

        requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).apply {
            layoutManager = this@SearchFragment.layoutManager
            adapter = searchAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.selectedSearchFiltersRecyclerView).apply {
            // Selected filters scroll horizontally, independent of the injected vertical layout
            // manager used for results.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedFilterAdapter
            addItemDecoration(SpacingDecoration(INITIAL_VALUE, systemDpToPx(4)))
        }


        requireView().findViewById<ImageView>(R.id.clearSearchField)
                .setOnClickListener {
                    // Clearing the text fires SearchTextWatcher with a blank sequence, which
                    // resets the search term to an empty string.
                    requireView().findViewById<AppCompatEditText>(R.id.searchInputField)
                            .text?.clear()
                }

        requireView().findViewById<AppCompatEditText>(R.id.searchInputField).apply {
            requestFocus()
            // Every edit to the field reaches the view model through SearchTextWatcher, which
            // reads the public viewModel of this fragment.
            addTextChangedListener(SearchTextWatcher(this@SearchFragment))
        }
        requireView().findViewById<ImageView>(R.id.filters).apply {
            setOnClickListener {
                host?.navigateOnSearchFiltersFragment()
            }
        }
    }

    override fun onPageOpen(pageItem: Page) {
        featureModule.openEvtaRiaDetail(pageItem.id)
    }

    override fun onFilterClick(searchFilter: SearchFilter) {
        // Removes by equality, whereas the filters screen matches by id. It then reassigns the
        // same list to notify observers and unchecks the matching searchFilters entry for the next
        // filters screen; that flag change alone notifies no one. Finally, it passes the current
        // input text to setSearchTerm again.
        viewModel.selectedFilters.value?.remove(searchFilter)
        viewModel.selectedFilters.value = viewModel.selectedFilters.value
        viewModel.searchFilters.value?.firstOrNull { searchFilter.id == it.id }?.selected = false
        viewModel.setSearchTerm(requireView().findViewById<AppCompatEditText>(R.id.searchInputField).text.toString())
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
