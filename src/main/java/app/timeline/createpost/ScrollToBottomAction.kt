/*
 * Smoothly scrolls the create-item scroll view down until the bottom of its last child lines up
 * with the view's lower edge.
 */
package app.timeline.createpost

import androidx.core.widget.NestedScrollView
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.reisser.engage.android.R

class ScrollToBottomAction(private val activity: CreateTimelineItemActivity) : () -> Unit {

	override fun invoke() {
		val scrollContainer = activity.findViewById<NestedScrollView>(R.id.createTimelineItemScrollView)
		// Delta is child bottom plus paddingBottom minus visible height minus scrollY; for example
		// 2000 + 16 − 800 − 500 = 716 px downward.
		scrollContainer.smoothScrollBy(
			0,
			scrollContainer.getChildAt(scrollContainer.childCount - 1).bottom + scrollContainer.paddingBottom - scrollContainer.height - scrollContainer.scrollY
		)
	}
}
