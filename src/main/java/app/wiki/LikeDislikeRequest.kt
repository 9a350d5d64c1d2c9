/*
 * Sends one like or one dislike for an article on a sender's behalf, depending on the liked flag.
 * Any exception goes to the view model's error handler instead of reaching the caller.
 */
package app.wiki

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class LikeDislikeRequest(
    private val liked: Boolean,
    private val viewModel: WikiArticleViewModel,
    private val targetType: TargetTypeEnum,
    private val articleId: String,
    private val senderId: String,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun send() {
        try {
            if (liked)
                viewModel.likesRepository.likeItem(targetType, articleId, senderId)
            else
                viewModel.likesRepository.dislikeItem(targetType, articleId, senderId)
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }
}
