/*
 * Callable that reads dateQueue from the header view's stored preferences anew on each call.
 */
package app.chat.attachment

import com.quaranix.messenger.android.views.TimelineHeaderView

class TimelineHeaderProvider(private val timelineHeader: TimelineHeaderView): () -> Any? {
    override fun invoke(): Any? {
        return timelineHeader.readSharedPrefStorage().dateQueue
    }
}
