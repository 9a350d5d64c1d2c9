/*
 * Keeps the activity's post menu item enabled only while the text is non-blank and no submission
 * is running.
 */
package app.timeline.createpost

import app.chat.attachment.TextWatcherAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

class MenuItemEnabledWatcher(private val activity: CreateTimelineItemActivity) : TextWatcherAdapter() {

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		// Null, empty or whitespace-only text disables the item.
		val isEnabled = s != null && s.isNotBlank() && !activity.isSubmitting
		// If the menu item is not there yet, the safe call skips the update.
		activity.postMenuItem?.isEnabled = isEnabled
	}
}
