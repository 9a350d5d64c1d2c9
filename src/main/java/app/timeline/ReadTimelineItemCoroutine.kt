/*
 * Tells the server that one timeline item was read. On a successful response it hides that item in
 * the local post store, but only if the item is in the currently loaded paged list. Any exception
 * from the request or the store goes to the view model's error handler.
 */
package app.timeline

import app.channel.store.TimelineUIListItem
import retrofit2.Response

class ReadTimelineItemCoroutine(
    private val viewModel: TimelineViewModel,
    private val timelineItem: TimelineUIListItem
) {
    suspend operator fun invoke() {
        try {
            val timelineItemResponse: Response<Any>? =
                viewModel.timelineInteractor.readTimelineItem(timelineItem.timelineItem.id)

            // A null response or an unsuccessful response leaves local state unchanged.
            if (timelineItemResponse?.isSuccessful == true) {
                val timelineItems: androidx.paging.PagedList<TimelineUIListItem>? = viewModel.timelinePagedList.value
                timelineItems?.forEach { t: TimelineUIListItem ->
                    val id: String = t.timelineItem.id
                    // An item that is not in the loaded page is not hidden, even after a
                    // successful read.
                    if (timelineItem.timelineItem.id == id) {
                        val timelineDao = viewModel.timelineRepository.postDao
                        timelineDao.setVisible(id, false)
                    }
                }
            }
        } catch (exception: Exception) {
            viewModel.viewModelErrorHandler.handle(exception)
        }
    }
}
