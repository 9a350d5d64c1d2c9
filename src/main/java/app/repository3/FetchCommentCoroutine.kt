package app.repository3

import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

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
