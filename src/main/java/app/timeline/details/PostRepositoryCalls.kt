package app.timeline.details

import androidx.lifecycle.LiveData
import app.model.TimelineItem
import app.repository.PostRepository

/** The stored item [timelineItemId] with its attachments, as it changes. */
@Suppress("UNCHECKED_CAST")
fun PostRepository.getTimelineItemObservable(timelineItemId: String): LiveData<TimelineItem.TimelineItemWithAttachment> =
    postDao.observeTimeline(timelineItemId) as LiveData<TimelineItem.TimelineItemWithAttachment>
