/*
 * Sends a like, or a dislike when like is false, for the target through the view model's likes
 * repository. Any exception goes to the view model's error handler instead of propagating.
 */
package app.news

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikeDislikeCoroutine(
    private val like: Boolean,
    private val viewModel: NewsDetailsViewModel,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val targetKey: String,
) {
    suspend fun execute() {
        try {
            if (like)
                viewModel.likesRepository.likeItem(targetType, targetId, targetKey)
            else
                viewModel.likesRepository.dislikeItem(targetType, targetId, targetKey)
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handle(e)
        }
    }
}
