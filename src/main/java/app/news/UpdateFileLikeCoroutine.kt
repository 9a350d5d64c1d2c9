/*
 * Stores a like count; the liked flag uses okLiked only when userId matches the stored user id,
 * and otherwise keeps the saved flag or false.
 */
package app.news

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

suspend fun updateFileLikeCoroutine(viewModel: CommentsViewModel, id: String, userId: String, okLiked: Boolean, likeCount: Int) {
    val item = viewModel.commentDaoWrapper.fetchLikeCount(id)
    val likedBySender = if (viewModel.sharedPrefsStorage.userId() == userId) {
        okLiked
    } else {
        item?.likedBySender ?: false
    }
    viewModel.commentDaoWrapper.saveLikeCount(id, LikeCountResponse(likeCount, likedBySender))
}
