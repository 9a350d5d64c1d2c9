/*
 * Receives taps on single items of the search result list.
 */
package app.globalsearch

import app.search.SearchResultItem

interface OnSearchItemClickListener {

    fun onItemClick(searchItem: SearchResultItem)
}
