/*
 * Index 2 and index 3 both submit to the same adapter, so the chosen type decides which one wins.
 * Grouped rows are ignored unless everything is chosen, and a type's results are ignored once
 * another type is chosen.
 */
package app.globalsearch

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import app.repository2.Resource
import app.search.GlobalSearchGroupedUiModel
import app.search.GlobalSearchResultType
import app.search.SearchResultItem
import com.google.android.material.chip.ChipGroup

/**
 * The global search screen's observers, told apart by [index]: 0 the search term (starts a
 * search), 1 the grouped response (progress, type chips, suggestions), 2 the grouped result rows,
 * 3 the chosen type (all results of that type, or the grouped rows again for everything).
 */
class IndexedObserver(
    private val fragment: GlobalSearchFragment,
    private val index: Int,
) : Observer<Any?> {

    /**
     * Fetched from the fragment's scope on each use and attached to the results list only when the
     * list holds a different adapter, so the list is set up before any submitList.
     */
    private val adapter: GlobalSearchAdapter
        get() = fragment.scope.get<GlobalSearchAdapter>().also {
            if (fragment.binding.resultsList.adapter !== it) fragment.binding.resultsList.adapter = it
        }

    override fun onChanged(value: Any?) {
        val viewModel = fragment.viewModel
        when (index) {
            0 -> {
                // A null or blank term starts nothing and leaves the current results shown.
                val term = value as String?
                if (term.isNullOrBlank()) return
                fragment.binding.progressBar.visibility = View.VISIBLE
                fragment.setResultsVisible(false)
                viewModel.submitSearch(term)
            }
            1 -> {
                val resource = value as Resource<*>? ?: return
                fragment.binding.progressBar.visibility =
                    if (resource is Resource.Loading) View.VISIBLE else View.GONE
                // Only a success fills the chips and suggestions; loading and failure just set the
                // progress bar.
                if (resource !is Resource.Success) return
                val groups = (resource.data as List<*>?).orEmpty().filterIsInstance<GlobalSearchGroupedUiModel>()
                val typed = groups.filter { it.globalSearchResultType != null }
                showTypeChips(typed)
                // Groups without a type carry the suggestions. They go to the fragment along with
                // a flag that tells it whether any typed results came back.
                val suggestions = groups.filter { it.globalSearchResultType == null }
                    .flatMap { it.result.orEmpty() }
                    .filterIsInstance<SearchResultItem.SearchSuggestion>().map { it.text }
                fragment.showSuggestions(typed.isEmpty(), suggestions)
            }
            2 -> {
                if (viewModel.searchTypeLive.value != GlobalSearchResultType.EVERYTHING) return
                @Suppress("UNCHECKED_CAST")
                val rows = value as List<SearchResultItem>? ?: return
                adapter.submitList(rows.toPagedList())
                fragment.setResultsVisible(rows.isNotEmpty())
            }
            else -> {
                val type = value as GlobalSearchResultType? ?: return
                if (type == GlobalSearchResultType.EVERYTHING) {
                    showGroupedRows(viewModel.searchResults.value)
                } else {
                    // A new observation starts every time a type is chosen; the check below drops
                    // deliveries for a type that is no longer the chosen one.
                    viewModel.resultsOfType(type).observe(fragment.viewLifecycleOwner) {
                        if (viewModel.searchTypeLive.value == type) {
                            adapter.submitList(it)
                            fragment.setResultsVisible(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses the index 2 path through a throwaway observer; a null list becomes an empty one.
     */
    private fun showGroupedRows(rows: List<SearchResultItem>?) = IndexedObserver(fragment, 2).onChanged(rows.orEmpty())

    /** One chip for everything and one per type that has results, the chosen type checked. */
    private fun showTypeChips(groups: List<GlobalSearchGroupedUiModel>) {
        val chips: ChipGroup = fragment.binding.tagChips
        // Old chips are removed first so that each response rebuilds the set rather than adding to
        // it; with no typed groups the chip row is hidden.
        chips.removeAllViews()
        fragment.setFilterChipsVisible(groups.isNotEmpty())
        if (groups.isEmpty()) return
        val chosen = fragment.viewModel.searchTypeLive.value ?: GlobalSearchResultType.EVERYTHING
        val types = listOf(GlobalSearchResultType.EVERYTHING) + groups.mapNotNull { it.globalSearchResultType }
        types.forEach { type ->
            val label = fragment.getString(fragment.viewModel.sectionTitle(type))
            // The everything chip has no group, so it shows its bare label; a type with 12 results
            // shows its label followed by "(12)".
            val count = groups.firstOrNull { it.globalSearchResultType == type }?.count
            fragment.addChip(fragment.getChipIcon(type), if (count != null) "$label ($count)" else label, type, type == chosen)
        }
    }

    /** The rows as a single page, for the paged adapter. */
    private fun List<SearchResultItem>.toPagedList(): PagedList<SearchResultItem> {
        val rows = this
        val source = object : PositionalDataSource<SearchResultItem>() {
            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<SearchResultItem>) =
                callback.onResult(rows, 0, rows.size)

            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<SearchResultItem>) =
                callback.onResult(rows.drop(params.startPosition).take(params.loadSize))
        }
        val main = Handler(Looper.getMainLooper())
        // The whole list forms one page. The page size is at least 1 because a page size of 0 is
        // refused. Fetches run on the calling thread and updates are posted to the main thread.
        return PagedList.Builder(source, PagedList.Config.Builder().setPageSize(maxOf(rows.size, 1)).setEnablePlaceholders(false).build())
            .setNotifyExecutor { main.post(it) }
            .setFetchExecutor { it.run() }
            .build()
    }
}
