/*
 * Marks a timeline item read on the server, then saves a local copy with unread set to false only
 * when the response is successful; any exception goes to the view model's error handler.
 */
package app.timeline.details

import app.model.TimelineItem

internal suspend fun readTimelineItem(viewModel: TimelineDetailsViewModel, item: TimelineItem) {
    try{
        // A null itemId is sent as an empty string.
        val response = viewModel.timelineInteractor.readTimelineItem(item.itemId.orEmpty())
        if(response?.isSuccessful == true){
            viewModel.timelineRepository.updateTimelineItem(item.copy(unread = false))
        }
    }
    catch (e: Exception){
        viewModel.viewModelErrorHandler.handle(e)
    }
}
