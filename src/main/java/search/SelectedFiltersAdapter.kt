/*
 * Shows the chosen search filters, each with its name and a remove icon that hands the filter to
 * OnSearchFilterClickListener. The adapter does not change its own list on a tap; the rows change
 * only when set is called with a new list.
 */
package search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.documents.ViewInflater
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.reisser.engage.android.R
import java.util.ArrayList

class SelectedFiltersAdapter(
        val onSearchFiltersItemClick: OnSearchFilterClickListener)
	: RecyclerView.Adapter<SelectedFiltersAdapter.SelectedFilterViewHolder>() {

	var searchFilters: ArrayList<SearchFilter> = ArrayList()

	/**
	 * Shows the given filters in place of the current ones.
	 */
	fun set(filters: List<SearchFilter>) {
		// Copies the list, so the caller's later changes do not alter the rows until set is called
		// again.
		searchFilters = ArrayList(filters)
		notifyDataSetChanged()
	}

	override fun getItemCount() = searchFilters.size

	override fun onBindViewHolder(holderSelected: SelectedFilterViewHolder, position: Int) {
		val filter = searchFilters[position]
		with (holderSelected) {
			itemView.findViewById<ImageView>(R.id.removeFilter).setOnClickListener { onSearchFiltersItemClick.onFilterClick(filter) }
			itemView.findViewById<TextView>(R.id.filterName).apply {
				// The ALL and NA default ids show shared translated texts; any other filter shows
				// its own name.
				text = when (filter.id) {
					FilterDefaultIds.ALL.name -> context.getString(R.string.shared_all)
					FilterDefaultIds.NA.name -> context.getString(R.string.shared_na)
					else -> filter.name
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedFilterViewHolder {
		val view = ViewInflater.inflate(parent, "parent", R.layout.adapter_item_selected_search_filters, parent, false)
		return SelectedFilterViewHolder(view)
	}

	class SelectedFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		companion object {
			const val SELECTED_TYPE = 0
		}
	}
}
