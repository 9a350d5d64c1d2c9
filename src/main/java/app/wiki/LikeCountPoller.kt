/*
 * Asks for one article's like count once a minute through the view model's likes repository. Each
 * failure goes to the view model's error handler, so the loop continues. The loop only ends when
 * the surrounding coroutine is cancelled.
 */
package app.wiki

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.delay

class LikeCountPoller(
    private val viewModel: WikiArticleViewModel,
    private val targetType: TargetTypeEnum,
    private val articleId: String,
    private val appId: String,
) {
    // Requests the like count once a minute, forever
    @Suppress("TooGenericExceptionCaught")
    suspend fun poll() {
        while (true) {
            try {
                viewModel.likesRepository.getLikeCount(
                    targetType, articleId, hashMapOf(appId to appId)
                )
            }
            catch (e: Exception) {
                viewModel.errorHandler.handle(e)
            }
            // The wait starts after a request finishes, so requests are spaced one minute plus the
            // request time apart.
            delay(60000L)
        }
    }
}
