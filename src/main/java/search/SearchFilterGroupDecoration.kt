/*
 * Draws one shared header view above the first filter of each group in SearchFilterAdapter,
 * reading the adapter's searchFilters by child position. For the CATEGORIES group it sets that
 * header's title and description; other groups leave those texts as they are.
 */
package search

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.HeaderItemDecoration
import com.quaranix.messenger.android.feature.search.SearchFilterGroup
import com.quaranix.reisser.engage.android.R

class SearchFilterGroupDecoration(context: Context,
                                  private val adapter: SearchFilterAdapter)
	: HeaderItemDecoration<View>() {

	private val headerView = SearchFilterGroupSeparator(context)

	override fun prepareHeader(child: View, parent: RecyclerView) {
		val position = parent.getChildAdapterPosition(child)
		val filter = adapter.searchFilters[position]

		when (filter.group) {
			SearchFilterGroup.CATEGORIES -> {
				headerView.setFilterTitle(parent.resources.getString(R.string.search_categories_title))
				headerView.setFilterDescription(parent.resources.getString(R.string.search_categories_subtitle))
			}
			else -> {}
		}
	}

	override fun getHeaderView(): View {
		return headerView
	}

	override fun isHeader(child: View, parent: RecyclerView): Boolean {
		val position = parent.getChildAdapterPosition(child)
		// Position 0 always starts a group; any other row starts one when its group differs from
		// the row before. Groups A, A, B give headers at 0 and 2, and a child with no position
		// (-1) gets none.
		if (position == 0) return true

		val getPrevious = if (position > 0) adapter.searchFilters[position - 1] else null
		val previous = if (position >= 0) adapter.searchFilters[position] else null

		return getPrevious?.group != previous?.group
	}
}
