/*
 * Likes or dislikes the target item through the likes repository, choosing by isLike, and hands
 * any exception to the error handler so it does not reach the caller.
 */
package app.comments.realtime

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

suspend fun SubCommentsViewModel.likeDislikeCoroutine(
    isLike: Boolean,
    targetItemType: TargetTypeEnum,
    targetItemId: String,
    parentItemTypeForImages: String,
) {
    try {
        if(isLike){
            likesRepository.likeItem(targetItemType, targetItemId, parentItemTypeForImages)
        } else {
            likesRepository.dislikeItem(targetItemType, targetItemId, parentItemTypeForImages)
        }
    } catch (exception: Exception) {
        errorHandler.handle(exception)
    }
}
