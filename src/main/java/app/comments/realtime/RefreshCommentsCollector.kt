package app.comments.realtime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import app.repository3.GetCommentByIdFlow

/**
 * Collector that listens to the comment by ID flow and publishes updates.
 */
class RefreshCommentsCollector(
    private val viewModel: SubCommentsViewModel
) {
    suspend fun collect() {
        // collectLatest cancels handling of an older response once a newer one arrives, so only
        // the latest comment is published.
        flow(
            GetCommentByIdFlow(
                repository = viewModel.commentsInteractor,
                commentId = viewModel.commentId,
                extraKey = viewModel.commentId
            )
        ).collectLatest { response ->
            // handle each update on the default dispatcher
            withContext(Dispatchers.Default) {
                // Responses without data are skipped, leaving the current comment and listeners
                // untouched.
                response.data?.let { updatedComment ->
                    viewModel.commentLive.postValue(updatedComment)
                    // Runs after commentLive is set, so listeners see the updated comment.
                    viewModel.publishUpdate(viewModel.parentId, viewModel.subjectId)
                }
            }
        }
    }
}
