/*
 * When paging shows the last loaded answer, counts the stored answers of this comment and, if
 * there are at least 20, requests more of them.
 */
package app.comments.realtime

import androidx.paging.PagedList
import app.news.CommentListItem
import app.news.CommentTarget
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.launch

class ItemAtEndListener(
    private val viewModel: SubCommentsViewModel,
    private val comment: CommentTarget,
    private val commentId: String
) : PagedList.BoundaryCallback<CommentListItem>() {
    override fun onItemAtEndLoaded(itemAtEnd: CommentListItem) {
        viewModel.launch {
            val countOfAllSubComments = viewModel.commentDaoWrapper.countByTarget(
                commentId, TargetTypeEnum.COMMENT
            )
            // For example, 12 stored answers request nothing, while 45 stored answers pass 45 and
            // a page size of 20 to getSubComments.
            if (countOfAllSubComments >= 20) viewModel.commentsInteractor.getSubComments(
                listOf(commentId), countOfAllSubComments, 20
            )
        }
    }
}
