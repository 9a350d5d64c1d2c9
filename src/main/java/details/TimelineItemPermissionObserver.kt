package details

import androidx.lifecycle.Observer
import app.model.TimelineItem
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity

/**
 * Opens what a timeline item shares once the permission check for it has answered: kind 0 the
 * community, kind 1 the page, kind 2 the event. A refused check shows the screen's no-permission
 * message instead; a null answer does nothing.
 */
class TimelineItemPermissionObserver(
    private val activity: TimelineDetailsActivity,
    private val timelineItem: TimelineItem,
    private val kind: Int
) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        val allowed = value ?: return
        if (!allowed) {
            activity.observeErrors()
            return
        }
        val data = timelineItem.data ?: return
        when (kind) {
            0 -> data.communityPage?.articleTarget?.params?.slug?.let { activity.feature.openCommunityDetails(it) }
            1 -> data.page?.articleTarget?.params?.slug?.let { activity.feature.openEvtaRiaDetail(it) }
            else -> data.sharedEvent?.id?.let { activity.onResult(activity.feature.buildEventUrl(it)) }
        }
    }
}
