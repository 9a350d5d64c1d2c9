/*
 * Sends a like or, when liked is false, a dislike of the given reaction type for one target, and
 * reports any failure to the view model's error handler instead of throwing.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikeDislikeItem(
    val liked: Boolean,
    val viewModel: TimelineDetailsViewModel,
    val targetType: TargetTypeEnum,
    val targetId: String,
    val reactionType: String,
    val parentId: String?
    ) {

    suspend operator fun invoke() {
        try {
            if (liked) {
                viewModel.likesRepository.likeItem(targetType, targetId, reactionType)
            } else {
                viewModel.likesRepository.dislikeItem(targetType, targetId, reactionType)
            }
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.report(e)
        }
    }
}
