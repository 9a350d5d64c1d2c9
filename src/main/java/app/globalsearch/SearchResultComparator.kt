/*
 * Orders result groups by their type's code; compareValues puts groups without a type first.
 */
package app.globalsearch

import app.search.GlobalSearchGroupedUiModel

class SearchResultComparator : Comparator<GlobalSearchGroupedUiModel> {

	override fun compare(o1: GlobalSearchGroupedUiModel, o2: GlobalSearchGroupedUiModel): Int {
		return compareValues(o1.globalSearchResultType?.code, o2.globalSearchResultType?.code)
	}
}
