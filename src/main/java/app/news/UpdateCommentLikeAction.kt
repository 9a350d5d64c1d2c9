package app.news

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

suspend fun CommentsViewModel.updateCommentLikeAction(
    targetId: String,
    senderId: String?,
    likedByMe: Boolean,
    likeCount: Int
) {
    // Read before saving, because the save replaces the whole entry. Another sender's like flag is
    // carried over this way, and a missing entry counts as not liked.
    val likeCountResponse = commentDaoWrapper.fetchLikeCount(targetId)
    // The current user's own like state is taken as given; for others the stored state is used.
    val likedBySender =
        if (sharedPrefsStorage.getUserId() == senderId) likedByMe else likeCountResponse?.likedBySender ?: false
    commentDaoWrapper.saveLikeCount(
        targetId,
        LikeCountResponse(
            count = likeCount,
            likedBySender = likedBySender
        )
    )
}
