package app.repository3

import app.sync.retryWithBackoff
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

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

/** Fetches the comment [commentId] with its permissions and emits the response, its body as a [Comment]. */
class FetchCommentCoroutine(private val repository: CommentsInteractor, private val commentId: String) {
    suspend fun invoke(collector: FlowCollector<Response<Comment>>) {
        val response = repository.api.getSingleComment(commentId, "*")
        collector.emit(
            if (response.isSuccessful) Response.success(response.body()?.toComment(), response.raw())
            else Response.error(response.errorBody() ?: ResponseBody.create(null, ""), response.raw())
        )
    }
}
