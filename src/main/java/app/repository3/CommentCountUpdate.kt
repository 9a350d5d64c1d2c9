/*
 * Processes a per-item comments response. For each blog item id in the unwrapped map, it sets that
 * item's commentCount from totalElements and stores the returned comments through commentDao. It
 * then returns the map unchanged. A null result from unwrapBody leaves items untouched and returns
 * null.
 */
package app.repository3

import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import retrofit2.Response

internal class CommentCountUpdate(
    private val blogItems: List<BlogItemDetailResponse>,
    private val repository: NewsRepository,
) : suspend (Response<Map<String, ContentResponse<CommentResponse>>>) -> Map<String, ContentResponse<CommentResponse>>? {
    override suspend operator fun invoke(it: Response<Map<String, ContentResponse<CommentResponse>>>): Map<String, ContentResponse<CommentResponse>>? {
        val map = it.unwrapBody()
        if (map != null) {
            map.forEach { (id, data) ->
                blogItems.find { it.id == id }?.commentCount = data.totalElements.toInt()
                repository.commentDao.insertAllIfAbsent(data.content.map { it.toComment() })
            }
        }
        return map
    }
}
