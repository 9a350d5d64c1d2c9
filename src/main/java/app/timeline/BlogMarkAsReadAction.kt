/*
 * Invoked with no arguments, it forwards the holder's selected item, when not null, to the
 * adapter's onSubscriptionToggled listener.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter

class BlogMarkAsReadAction(
    private val blogHolder: TimelineItemViewHolder,
    private val adapter: TimelineAdapter
) : () -> Unit {

    override fun invoke() {
        blogHolder.selectedItem?.let { adapter.onClickTimelineItem.onSubscriptionToggled(it) }
    }
}
