/*
 * Requests the next timeline page for the view model's sender when the list end is reached, and
 * sets the refreshing flag once the response reports the last page.
 */
package app.timeline

import app.sync.isLastPage

class TimelineEndLoadedContinuation(private val viewModel: TimelineViewModel) {

    suspend fun execute() {

        // Runs only when the flag is exactly false; a null value also skips the request.
        if (viewModel.isRefreshing.value == false) {

            // The next page starts after the posts stored for this sender.
            val response = viewModel.timelineInteractor.getTimeline(senderId = viewModel.senderId,
                    offset = viewModel.timelineRepository.postDao.countUnseen(viewModel.senderId),
                    timelineType = viewModel.timelineType)

            // A null response leaves the flag unchanged.
            if (response?.isLastPage() == true) {
                viewModel.isRefreshing.postValue(true)
            }
        }
    }
}
