/*
 * Applies a comment response to the articles held in memory and to local storage. The body is
 * unwrapped, each key is matched against article ids, and each entry's comments are converted and
 * inserted. The same map is returned, or null when unwrapBody yields none, and then nothing
 * changes.
 */
package app.wiki

import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import retrofit2.Response

/** Copies fetched comment counts onto the articles and stores the fetched comments. */
class WikiCommentCountMerger(val articles: List<WikiArticleResponse>, val repository: WikiAppRepository) {
    suspend fun merge(response: Response<Map<String, ContentResponse<CommentResponse>>>): Map<String, ContentResponse<CommentResponse>>? {
        val map = response.unwrapBody()
        if (map != null) {
            for (next in map.entries) {
                // Keys with no matching article still have their comments stored.
                val wikiArticleResponse = this.articles.find { it.id == next.key }
                if (wikiArticleResponse != null) {
                    // The total of elements is narrowed to Int.
                    wikiArticleResponse.commentCount = next.value.totalElements.toInt()
                }
                val metadataDao = this.repository.metadataDao
                val content = next.value.content
                val arrayList = content.map { it.toComment() }
                metadataDao.insertAllIfAbsent(arrayList)
            }
        }
        return map
    }
}
