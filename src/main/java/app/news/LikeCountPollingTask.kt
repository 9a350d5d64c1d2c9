/*
 * Refreshes an item's like count once a minute for as long as the calling coroutine runs.
 */
package app.news

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.delay

suspend fun NewsDetailsViewModel.pollLikeCount(targetType: TargetTypeEnum, senderId: String, itemId: String) {
    while (true) {
        try {
            // The item id is both the key and the value of the single-entry map.
            likesRepository.getLikeCount(targetType, senderId, hashMapOf(itemId to itemId))
        } catch (e: Exception) {
            viewModelErrorHandler.handle(e)
        }
        // The delay is where cancellation ends the loop.
        delay(60000)
    }
}
