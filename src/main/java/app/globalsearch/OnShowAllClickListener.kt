/*
 * Receives taps on a section's "show all" footer, which carries its type.
 */
package app.globalsearch

import app.search.SearchResultItem

interface OnShowAllClickListener {

	fun onShowAllClick(footerItem: SearchResultItem.SearchSectionFooter)
}
