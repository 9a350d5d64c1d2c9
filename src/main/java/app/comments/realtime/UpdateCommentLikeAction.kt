package app.comments.realtime

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * Action responsible for updating like counts for comments and sub-comments.
 *
 * @property viewModel ViewModel providing access to storage.
 * @property commentId Target comment identifier whose like count is updated.
 * @property userId Identifier of the acting user, used to detect the current user.
 * @property liked Flag indicating whether the current user has liked the comment.
 * @property likeCount New like count for this comment.
 */
class UpdateCommentLikeAction(
    private val viewModel: SubCommentsViewModel,
    private val commentId: String,
    private val userId: String,
    private val liked: Boolean,
    private val likeCount: Int
) {
    /**
     * The like count always takes the incoming value, but the liked flag does not.
     */
    suspend fun update() {
        // fetch existing likes and likedBy, if any
        val existing = viewModel.commentDaoWrapper.fetchLikeCount(commentId)

        // determine whether current user has liked
        val likedByCurrent = if (viewModel.sharedPrefsStorage.getUserId() == userId)
            // The incoming flag is used only when the event comes from the current user; otherwise
            // the stored flag is kept, or false if nothing is stored.
            liked
        else
            existing?.likedBySender ?: false

        // save updated like count
        viewModel.commentDaoWrapper.saveLikeCount(
            commentId,
            LikeCountResponse(
                likeCount,
                likedBySender = likedByCurrent
            )
        )
    }
}
