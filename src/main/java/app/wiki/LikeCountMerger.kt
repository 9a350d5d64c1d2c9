/*
 * Copies like counts onto articles. merge casts the response body to a map from article id to
 * LikeCountResponse, sets likeCountResponse on the matching article, and returns the map.
 */
package app.wiki

import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import retrofit2.Response

internal class LikeCountMerger {
    private val articles: List<WikiArticleResponse>
    private val response: Response<*>
    constructor(
        response: Response<*>,
        articles: List<WikiArticleResponse>
    ) {
        this.response = response
        this.articles = articles
    }

    fun merge(): MutableMap<String?, LikeCountResponse?>? {
        val response = response.unwrapBody() as MutableMap<String?, LikeCountResponse?>?;
        if (response != null) {
            // Keys that match no article are skipped. Only the first article with a given id is
            // updated. A null body changes nothing.
            for (entry in response.entries) {
                (articles.find{ it.id == entry.key }?.apply{ likeCountResponse = entry.value })
            }
        }
        return response
    }
}
