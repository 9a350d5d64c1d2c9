/*
 * After each edit, lowercases the text and starts a new search in the view model's coroutine
 * scope.
 */
package app.timeline.createpost

import android.text.Editable
import app.chat.attachment.TextWatcherAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import java.util.Locale
import kotlinx.coroutines.launch

class SearchQueryWatcher(private val activity: CreateTimelineItemActivity) : TextWatcherAdapter() {

	override fun afterTextChanged(s: Editable?) {
		// A null Editable is ignored, leaving any running search untouched.
		s?.let {
			// A fixed locale keeps the case mapping the same on every device.
			val searchQuery = s.toString().lowercase(Locale.US)
			val viewModel = activity.viewModel
			// A new query replaces the search that is still running
			viewModel.searchJob?.cancel()
			// The job is kept so that the next edit can cancel it.
			viewModel.searchJob = viewModel.launch {
				viewModel.search(searchQuery)
			}
		}
	}
}
