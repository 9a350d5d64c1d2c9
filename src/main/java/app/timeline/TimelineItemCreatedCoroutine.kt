/*
 * Filters websocket responses before posting them to webSocketResponse. Any response that is not
 * ItemCreated is posted unchanged. An ItemCreated is posted only when the DAO has no data for the
 * item and the author is not the current user.
 */
package app.timeline

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated

class TimelineItemCreatedCoroutine(
    private val response: WebSocketResponse,
    private val viewModel: TimelineViewModel,
) {

    suspend fun invoke() {
        if (response !is ItemCreated) {
            // postValue may be called from any thread; if several values are posted before
            // dispatch, observers see only the latest one.
            viewModel.webSocketResponse.postValue(response)
            return
        }
        val itemId = response.content?.id ?: ""
        // items already stored locally are not posted again

        val timelineItemWithTargetAndComments = viewModel.timelineRepository.postDao
            .getTimelineData(itemId = itemId)

        if (timelineItemWithTargetAndComments == null &&
            response.content?.authorId != viewModel.sharedPrefsStorage.userId
        ) {
            viewModel.webSocketResponse.postValue(response)
        }
    }
}
