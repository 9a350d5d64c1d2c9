/*
 * Loads further comments for one target from the server when a paged comment list reaches its last
 * loaded item.
 */
package app.news

import androidx.paging.PagedList
import kotlinx.coroutines.launch

class ItemAtEndListener(
    private val commentsViewModel: CommentsViewModel,
    private val item: CommentTarget,
    private val itemId: String,
) : PagedList.BoundaryCallback<CommentListItem>() {
    override fun onItemAtEndLoaded(itemAtEnd: CommentListItem) {
        // Runs in the view model's coroutine scope because the count lookup and the request are
        // suspending calls.
        commentsViewModel.launch {
            val count = commentsViewModel.commentDaoWrapper.countByTarget(itemId, item.targetType)
            // Fewer than 20 stored comments means nothing more is requested. For example, 40
            // stored passes 40 and a page size of 20.
            if (count >= 20) {
                commentsViewModel.commentsInteractor.getComments(item.targetType, item.senderId ?: "", listOf(item.realTargetId), count.toInt(), 20)
            }
        }
    }
}
