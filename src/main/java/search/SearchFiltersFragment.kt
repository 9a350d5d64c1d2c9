/*
 * Lists the available search filters and, when the apply menu item is chosen, writes the checked
 * ones into the SearchViewModel and asks the host activity to dismiss this screen. The view model
 * is scoped to the activity, so SearchFragment observes the same selectedFilters list.
 * onViewCreated wires the toolbar and back navigation, attaches the injected adapter, layout
 * manager and decoration to the list, requests a filter load and mirrors each searchFilters update
 * into the adapter.
 */
package search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.features.BaseScreen
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFiltersFragment : BaseScreen(), OnSearchFilterClickListener {

    /**
     * Set in onAttach only when the activity implements SearchFilterCallbacks; otherwise it stays
     * null, and back and dismiss requests are silently skipped.
     */
    private var host: SearchFilterCallbacks? = null

    private val layoutManager by inject<LinearLayoutManager>()
    private val filterAdapter by inject<SearchFilterAdapter>()
    // The view model is shared with the hosting activity
    private val viewModel by viewModel<SearchViewModel>(owner = { ViewModelOwner.from(requireActivity(), requireActivity()) })
    private val spacingDecoration by inject<SearchFilterGroupDecoration>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? SearchFilterCallbacks)?.let { host = it }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        setHasOptionsMenu(true)
        inflater.inflate(R.menu.menu_search_fiilters_fragment, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_filter, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuApplyFilters) {
            // Collects the adapter's entries whose selected flag is set into a new mutable list;
            // assigning it to value notifies observers such as SearchFragment's selected-filter
            // list.
            viewModel.selectedFilters.value = filterAdapter.searchFilters.filter { it.selected }.toMutableList()
            host?.onDismiss()
        }
        // Returns false even after handling the apply item, so normal menu processing still
        // continues.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.setSupportActionBar(requireView().findViewById(R.id.searchToolbar))
        requireView().findViewById<Toolbar>(R.id.searchToolbar)
                .setNavigationOnClickListener {
                    host?.onBackPressed()
                }

        requireView().findViewById<RecyclerView>(R.id.searchFiltersRecyclerView).apply {
            adapter = filterAdapter
            layoutManager = this@SearchFiltersFragment.layoutManager
            addItemDecoration(spacingDecoration)
        }

        // Triggers the load before observing; the filters arrive through searchFilters, and the
        // adapter receives a copy of each list.
        viewModel.getSearchFilters()
        viewModel.searchFilters.observe(viewLifecycleOwner, Observer {
            filterAdapter.set(it.toList())
        })
        requireView().findViewById<TextView>(R.id.clearFilters)
                .setOnClickListener {
                    viewModel.clearFilters()
                }
    }

    override fun onFilterClick(searchFilter: SearchFilter) {
        // Removes the selected entry with the same id, not the same instance. Removing in place
        // does not notify observers, so the same list is assigned back to value to trigger them.
        viewModel.selectedFilters.value?.remove(viewModel.selectedFilters.value?.firstOrNull { it.id == searchFilter.id })
        viewModel.selectedFilters.value = viewModel.selectedFilters.value
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
