/*
 * Polls the like count for one target once a minute, sending key and value as a single-entry map
 * and reporting each failure without leaving the loop.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.delay

class LikeCountRefresher(val viewModel: TimelineDetailsViewModel, val targetType: TargetTypeEnum, val targetId: String, val key: String, val value: String) {

    suspend operator fun invoke() {
        // The loop ends only when the calling coroutine is cancelled, which delay signals by
        // throwing outside the try block.
        while(true) {
            try {
                viewModel.likesRepository.getLikeCount(targetType, targetId, hashMapOf(key to value))
            } catch (e: Exception) {
                viewModel.viewModelErrorHandler.report(e)
            }
            // Refresh the like count once a minute
            delay(60_000L)
        }
    }
}
