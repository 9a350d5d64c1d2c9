/*
 * Picks the endpoint for a page of feed items. Blog pages call getArticles with the "blog" type
 * and the page id; anything else calls getNewsFeed. Both calls take the repository's sortOrder and
 * sortFields plus pageSize and offset.
 */
package app.repository3

import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

suspend fun newsFeedFetcher(
    isBlog: Boolean,
    repository: NewsRepository,
    pageId: String,
    pageable: String,
    pageSize: Int,
    offset: Int
): Response<ContentResponse<BlogItemResponse>> {
    return with(repository) {
        when (isBlog) {
            // The literal 0 and false arguments are fixed for every call; pageable is used only on
            // the blog path.
            true -> api.getArticles(
                "blog",
                pageId,
                pageable,
                sortOrder,
                0,
                pageSize,
                offset,
                sortFields,
                false
            )
            else -> api.getNewsFeed(sortOrder, 0, pageSize, offset, sortFields)
        }
    }
}
