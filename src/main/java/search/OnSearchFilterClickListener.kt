/*
 * Receives taps on a search filter, such as its remove icon.
 */
package search

import com.quaranix.messenger.android.io.persistence.data.SearchFilter

interface OnSearchFilterClickListener {

	fun onFilterClick(filter: SearchFilter)
}
