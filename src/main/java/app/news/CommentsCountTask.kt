/*
 * Reloads the comment total for one news item and stores it locally. Comments are requested for
 * just that item, and only the response entry keyed by the same id is used. Any exception goes to
 * the view model's error handler.
 */
package app.news

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

suspend fun NewsDetailsViewModel.reloadCommentsCount(targetType: TargetTypeEnum, senderId: String, itemId: String) {
    try {
        commentsInteractor.getComments(targetType, senderId, listOf(itemId)).body()?.forEach {
            if (it.key == itemId) {
                // A missing page value counts as 0; a null body writes nothing.
                newsDao.setReactionCount(itemId, (it.value?.totalElements ?: 0).toInt())
            }
        }
    } catch (ex: Exception) {
        viewModelErrorHandler.handle(ex)
    }

}
