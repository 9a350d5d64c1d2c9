/*
 * Stores a new like count for one timeline item while deciding whether the current user counts as
 * having liked it.
 */
package app.timeline

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

class UpdateLikeContinuation(private val viewModel: TimelineViewModel,
                             private val itemId: String,
                             private val ownerId: String,
                             private val liked: Boolean,
                             private val likeCount: Int) {

    suspend fun execute() {
        viewModel.timelineRepository.postDao.run {
                val response = viewModel.timelineRepository.postDao.fetchLikes(itemId)
                // The passed liked flag is used only when the current user is the owner; otherwise
                // the stored liked flag is kept, so a count of 5 from another owner leaves it
                // unchanged, and false if none is stored.
                val likeByMe = if (viewModel.sharedPrefsStorage.getUserId() == ownerId) {
                    liked
                } else {
                    response?.likedBySender ?: false
                }
                insertLikeCount(itemId, LikeCountResponse(likeCount, likeByMe))

        }
    }
}
