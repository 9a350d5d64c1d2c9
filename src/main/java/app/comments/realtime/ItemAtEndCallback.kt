/*
 * When paging shows the last loaded comment, this counts the replies stored locally for itemId. If
 * there are at least 20, it asks the interactor for the next 20.
 */
package app.comments.realtime

import app.news.CommentListItem
import app.news.CommentTarget
import androidx.paging.PagedList
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.launch

class ItemAtEndCallback(val viewModel: SubCommentsViewModel, val loaderState: CommentTarget, val itemId: String) : PagedList.BoundaryCallback<CommentListItem>() {
    override fun onItemAtEndLoaded(itemAtEnd: CommentListItem) {
        viewModel.launch {
            val commentCount = viewModel.commentDaoWrapper.countByTarget(itemId, TargetTypeEnum.COMMENT)
            // Load more sub comments only once at least 20 are stored locally.
            if (commentCount >= 20) {
                // The stored count is the offset, so with 40 stored, replies 40 to 59 are
                // requested.
                viewModel.commentsInteractor.getSubComments(listOf(itemId), commentCount, 20)
            }
        }
    }
}
