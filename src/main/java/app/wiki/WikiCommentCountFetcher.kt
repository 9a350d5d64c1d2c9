/*
 * Builds one comment request for a batch of wiki articles. It sends the wiki-article target type,
 * the sender id from shared preferences and the article ids to getComments. It returns the raw
 * Retrofit response unparsed, in the shape WikiCommentCountMerger.merge accepts.
 */
package app.wiki

import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import retrofit2.Response

/** Requests the comments of the given wiki articles for the current sender. */
class WikiCommentCountFetcher(val repository: WikiAppRepository, val articles: List<WikiArticleResponse>) {
    suspend fun fetch(): Response<Map<String, ContentResponse<CommentResponse>>> {
        val apiInterface = this.repository.apiInterface
        val value = TargetTypeEnum.WIKI_ARTICLE.value
        val senderId = this.repository.sharedPrefsStorage.senderId
        val list = this.articles
        // Ids keep the order of articles, and an empty list still sends a request.
        val arrayList = list.map { it.id }
        return apiInterface.getComments(value, senderId, arrayList)
    }
}
