/*
 * When invoked, sends a like toggle for whatever item the given holder has bound at that moment,
 * using the adapter's item listener.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter

class UnreadMarkAction(
    private val fragment: TimelineItemViewHolder,
    private val adapter: TimelineAdapter
) : Function0<Unit> {
    override fun invoke(): Unit {
        val selectedItem = fragment.selectedItem
        // If the holder is not yet bound, this does nothing.
        if (selectedItem != null) {
            val onClickTimelineItem = adapter.onClickTimelineItem
            onClickTimelineItem.onLikeToggled(selectedItem)
        }
    }
}
