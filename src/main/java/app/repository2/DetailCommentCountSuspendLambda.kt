/*
 * Handles a comments response keyed by file id. The count for the held FileDetails is taken from
 * the entry whose key matches its id, and every entry's comments are stored in the in-memory
 * database. The map is then returned unchanged.
 */
package app.repository2

import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import app.sync.unwrapBody
import retrofit2.Response

/**
 * Stores the comment count and comments of a file from a response keyed by file id.
 */
class DetailCommentCountSuspendLambda(
    val details: FileDetails,
    val repository: FileDetailsRepository
) : suspend (Response<*>) -> Map<String, ContentResponse<CommentResponse>>? {

    override suspend fun invoke(response: Response<*>): Map<String, ContentResponse<CommentResponse>>? {
        // A null body skips all storing, and null is returned.
        val unwrapBody = response.unwrapBody() as Map<String, ContentResponse<CommentResponse>>?
        if (unwrapBody != null) {
            for (member in unwrapBody.entries) {
                if (details.id == member.key) {
                    details.commentCount = member.value.totalElements.toInt()
                }
                // This runs for every entry and writes details.commentCount (0 when null) under
                // details.id. For keys f1 with 5 and f2 with 3 and id f1, the value 5 is written
                // twice.
                repository.memoryDatabase.fileDetailsDao().updateCommentCount(
                    details.id,
                    details.commentCount ?: 0)
                repository.memoryDatabase.commentDao().insertAllIfAbsent(member.value.content.map(CommentResponse::toComment))
            }
        }
        return unwrapBody
    }
}
