/*
 * Stores every item of a news response in the local store, skipping any already present, and then
 * returns the response body unchanged.
 */
package app.repository3

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import retrofit2.Response

class NewsFeedMapper(
    private val repository: NewsRepository,
    private val markAsNew: Boolean,
    private val senderId: String?,
    private val cursor: String?
) {

    operator fun invoke(response: Response<ContentResponse<BlogItemResponse>>): ContentResponse<BlogItemResponse>? {
        val content = response.body()?.content ?: listOf()
        repository.newsDao.insertAllIfAbsent(
            content.map {
                it.toNewsItem(
                    newsFeedItem = markAsNew.not()
                )
            }
        )
        return response.body()
    }
}
