/*
 * Forwards each call to the adapter's create-post callback, read fresh on every invoke.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter

class RefreshAdapterAction(
    private val adapter: TimelineAdapter
) : Function0<Unit> {
    override fun invoke(): Unit {
        adapter.onClickTimelineCreateItem.onCreatePostClicked()
    }
}
