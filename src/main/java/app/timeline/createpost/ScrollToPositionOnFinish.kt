/*
 * Callback that scrolls a RecyclerView to a fixed position once attachments exist.
 */
package app.timeline.createpost

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

class ScrollToPositionOnFinish(
	private val activity: CreateTimelineItemActivity,
	private val position: Int
) : (RecyclerView) -> Unit {

	override fun invoke(recyclerView: RecyclerView) {
		// The count comes from the activity's attachments adapter, not from the RecyclerView
		// passed in.
		if (activity.attachmentsAdapter.itemCount > 0) {
			recyclerView.scrollToPosition(position)
		}
	}
}
