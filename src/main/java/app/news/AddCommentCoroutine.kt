package app.news

import com.quaranix.messenger.android.io.model.receive.CommentResponse
import kotlinx.coroutines.CoroutineScope

internal class AddCommentCoroutine(
    private val commentsViewModel: CommentsViewModel,
    private val it: CommentResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The single comment is wrapped in a one-element list for saveCommentResponses.
        commentsViewModel.commentDaoWrapper.saveCommentResponses(listOf(it))
    }
}
