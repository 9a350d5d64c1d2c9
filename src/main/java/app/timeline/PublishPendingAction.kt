/*
 * When invoked, sends a like toggle for whatever item the post holder has bound at that moment,
 * using the adapter's item listener.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter

class PublishPendingAction(
    private val viewHolder: TimelinePostViewHolder,
    private val adapter: TimelineAdapter
) : Function0<Unit> {
    override fun invoke(): Unit {
        val selectedItem = viewHolder.selectedItem
        // If the holder is not yet bound, this does nothing.
        if (selectedItem != null) {
            val onItem = adapter.onClickTimelineItem
            onItem.onLikeToggled(selectedItem)
        }

    }
}
