/*
 * Writes a new like count for one item to the timeline post, news and wiki article stores. The
 * liked flag comes from the caller only when the current user created the news. Otherwise it keeps
 * the stored post flag, or false when none is stored.
 */
package app.news

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

suspend fun CommentsViewModel.updateTimelineLike(itemId:
String, newsCreatorId: String, liked: Boolean, likesCount: Int) {
    val existing = timelineRepository.postDao.getLikes(itemId)
    val likedBySender = if (sharedPrefsStorage.getUserId() ==
    newsCreatorId) {
        liked
    } else {
        existing?.likedBySender ?: false
    }
    val likesResponse = LikeCountResponse(likesCount, likedBySender)
    timelineRepository.postDao.saveLikes(itemId, likesResponse)
    newsDao.updateLikes(itemId, LikeCountResponse(likesCount, likedBySender))
    wikiAppRepository.articleDao.updateLikes(itemId, LikeCountResponse(likesCount, likedBySender))
}
