package app.timeline.createpost

import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel.SubmissionState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the new post by the author to the recipient's timeline, with its uploaded attachments and
 * the link previews still shown, and moves the view model's state to COMPLETED or FAILED.
 */
class CreateTimelinePostCoroutine(
    private val viewModel: CreateTimelineItemViewModel,
    private val authorId: String,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.timelineInteractor.createTimelinePost(
            authorId,
            listOf(viewModel.recipientId),
            text,
            viewModel.buildAttachmentRequests(viewModel.uploads.value.orEmpty()),
            viewModel.linkPreviews.value.orEmpty()
        )
        val created = response?.isSuccessful == true
        viewModel.state.postValue(if (created) SubmissionState.COMPLETED else SubmissionState.FAILED)
    }
}
