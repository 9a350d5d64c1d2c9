/*
 * Fetches likes for several wiki articles in one request. load passes the wiki article target
 * type, the current user's id and every article id to getLikes, and returns the result.
 */
package app.wiki

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse

internal class WikiLikesLoader(
    private val repository: WikiAppRepository,
    private val articles: List<WikiArticleResponse>
) {
    suspend fun load() = run {
        val targetType: String = TargetTypeEnum.WIKI_ARTICLE.value
        val senderId: String = repository.sharedPrefsStorage.currentUserId()
        val ids = articles.map { it.id }
        val response = repository.apiInterface.getLikes(targetType, senderId, ids)
        response
    }
}
