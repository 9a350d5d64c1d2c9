/*
 * Flips the like on one timeline item with the current user's id: if the item's like data marks it
 * liked by sender, the like is removed, otherwise one is added.
 */
package app.timeline

import app.channel.store.TimelineUIListItem

class ToggleLikeContinuation(private val likeTarget: TimelineUIListItem,
                             private val viewModel: TimelineViewModel) {

    suspend fun execute() {
        try {
            likeTarget.timelineItem.run {
                // A missing like count counts as not liked, so likeItem runs.
                if (likeCountResponse?.likedBySender == true) {
                    viewModel.likesRepository.dislikeItem(targetType = targetType,
                            targetItemId = realTargetId,
                            senderId = viewModel.sharedPrefsStorage.getUserId())
                } else {
                    viewModel.likesRepository.likeItem(targetType = targetType,
                            targetItemId = realTargetId,
                            senderId = viewModel.sharedPrefsStorage.getUserId())
                }
            }
        } catch (exception: Exception) {
            // Any exception from either repository call goes to the view model's error handler
            // instead of propagating.
            viewModel.viewModelErrorHandler.handleError(exception)
        }
    }
}
