/*
 * Lists search filters; tapping a row toggles that filter's selected flag and redraws every row.
 * The last row of each run of one group gets a bottom background, and every other row gets plain
 * white. SearchFilterGroupDecoration reads searchFilters by position to put a header above each
 * group, so filters of one group must sit next to each other.
 */
package search

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.toVisibility
import app.documents.ViewInflater
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.reisser.engage.android.R
import androidx.core.content.ContextCompat
import java.util.ArrayList

class SearchFilterAdapter() : RecyclerView.Adapter<SearchFilterAdapter.SearchFilterViewHolder>() {

    var searchFilters = ArrayList<SearchFilter>()

    /**
     * Shows the given filters in place of the current ones.
     */
    fun set(filters: List<SearchFilter>) {
        // The list is copied, but the SearchFilter objects are shared, so toggling selected here
        // also changes the caller's objects.
        searchFilters = ArrayList(filters)
        notifyDataSetChanged()
    }

    // Deselects every filter except the one with the given id
    fun selectFilterById(id: String) {
        // The filter with the given id keeps its current flag, and an id not in the list deselects
        // all filters.
        searchFilters.forEach {
            if (it.id != id) it.selected = false
        }

        notifyDataSetChanged()
    }

    override fun getItemCount() = searchFilters.size

    override fun onBindViewHolder(holder: SearchFilterViewHolder, position: Int) {
        val filter = searchFilters[position]
        // The group check runs only when this is not the last row, so position + 1 is in range.
        // With groups A, A, B, the rows at 1 and 2 each end a group.
        val isLast = position == itemCount - 1
                || searchFilters[position + 1].group != filter.group
        with(holder) {
            itemView.setOnClickListener {
                // Flips the flag on the bound filter object itself, then redraws every row.
                filter.selected = !filter.selected
                notifyDataSetChanged()
            }
            itemView.findViewById<TextView>(R.id.filterName).apply {
                text = when (filter.id) {
                    FilterDefaultIds.ALL.name -> context.getString(R.string.shared_all)
                    FilterDefaultIds.NA.name -> context.getString(R.string.shared_na)
                    else -> filter.name
                }
                setTextColor(ContextCompat.getColor(context, if (filter.selected) R.color.action_color else R.color.n600))
            }

            itemView.findViewById<ConstraintLayout>(R.id.searchFilterItemContainer).background = if (isLast) {
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.section_item_bottom_background)
            } else {
                ColorDrawable(holder.itemView.context.getColor(R.color.white))
            }

            itemView.findViewById<ImageView>(R.id.selected).visibility = filter.selected.toVisibility()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterViewHolder {
        val view = ViewInflater.inflate(parent, "parent", R.layout.adapter_item_search_filter, parent, false)
        return SearchFilterViewHolder(view)
    }

    class SearchFilterViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

        companion object {
            const val SELECTED_TYPE = 0
        }
    }

    companion object {
        /**
         * The id must be in the list; first throws NoSuchElementException otherwise.
         */
        fun SearchFilterAdapter.deselectFilter(id: String) {
            val selectedItem = searchFilters.first { it.id == id }
            selectedItem.selected = false
            notifyDataSetChanged()
        }
    }
}
