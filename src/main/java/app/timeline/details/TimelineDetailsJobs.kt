@file:Suppress("FunctionName")

package app.timeline.details

import androidx.lifecycle.MutableLiveData
import app.model.TimelineItem
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/*
 * The jobs that the details screen launches, each as the block to launch. Where the screen passes
 * a completion, it is the launching coroutine's own (null: none), which the block does not use.
 */

/** Fetches the item [timelineId] for the signed-in user. */
fun GetTimelineDetails(
    viewModel: TimelineDetailsViewModel,
    timelineId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = { GetTimelineDetails(viewModel, timelineId)() }

/** Saves a tracked visit of the item [id]. */
fun SaveTrackedTimelineItemCoroutine(
    viewModel: TimelineDetailsViewModel,
    id: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = { saveTrackedTimelineItem(viewModel, id) }

/** Marks [item] as read. */
fun ReadTimelineItemCoroutine(
    viewModel: TimelineDetailsViewModel,
    item: TimelineItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = { readTimelineItem(viewModel, item) }

/** Marks the share inside [item] as read. */
fun ReadShareTimelineItemJob(
    item: TimelineItem,
    viewModel: TimelineDetailsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = { ReadShareTimelineItemJob(item, viewModel).run() }

/** Stores the new comment count of the shown item. */
fun CommentCountUpdater(
    viewModel: TimelineDetailsViewModel,
    newCommentsCount: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = { viewModel.updateCommentCount(newCommentsCount) }

/** Saves [timelineData] under the item [itemId]. */
fun TimelineDataUpdater(
    viewModel: TimelineDetailsViewModel,
    itemId: String,
    timelineData: TimelineData
): suspend CoroutineScope.() -> Unit = { viewModel.updateTimelineData(itemId, timelineData) }

/** Listens for live updates of the item in [item]. */
fun SubscribeForTimelineUpdatesCoroutine(
    item: TimelineItem.TimelineItemWithAttachment?,
    viewModel: TimelineDetailsViewModel
): suspend CoroutineScope.() -> Unit = { subscribeForTimelineUpdates(item?.item, viewModel) }

/** Marks the reported item [itemId] unread again, once it is fetched. */
class ReportedItemUpdater(private val viewModel: TimelineDetailsViewModel, private val itemId: String) {
    suspend fun run() = viewModel.updatedReportedTimeLineItem(itemId)
}

/** Loads the mentions of the item in [itemWithMentions], then sets the item with them on [liveData]. */
fun TimelineMentionsLoader(
    liveData: MutableLiveData<TimelineDetailsViewModel.DetailsState>,
    itemWithMentions: TimelineDetailsViewModel.TimelineItemWithMentions?,
    viewModel: TimelineDetailsViewModel
): suspend CoroutineScope.() -> Unit = {
    val loaded = MutableLiveData<TimelineDetailsViewModel.TimelineItemWithMentions>()
    viewModel.loadTimelineMentions(Ref.ObjectRef(), loaded, itemWithMentions?.timeline)
    liveData.value = TimelineDetailsViewModel.DetailsState(loaded.value)
}
