package app.repository3

import app.sync.retryWithBackoff
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Fetches a single comment with retries; any failure except cancellation goes to the error handler.
fun CommentsInteractor.fetchComment(commentId: String): Flow<Unit> = flow {
    // Only exceptions propagate to the handler. An unsuccessful response or a null body completes
    // silently with no error reported.
    try {
        retryWithBackoff {
            val response = api.getSingleComment(commentId, "*")
            if (response.isSuccessful) {
                response.body()?.let { comment ->
                    loadLikes(listOf(comment))
                    // Likes are loaded before the comment is cached.
                    cacheComments(listOf(comment))
                }
            }
        }
    } catch (e: Exception) {
        // Cancellation is kept out of the error handler.
        if (e !is CancellationException) errorHandler.handle(e)
    }
}
