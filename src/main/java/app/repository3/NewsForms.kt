package app.repository3

import app.model.News
import app.repository2.Resource
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import retrofit2.Response

/** Puts the like counts of a response, keyed by article id, into the matching [blogItems]. */
class DetailLikesBinder(
    private val blogItems: List<BlogItemDetailResponse>
) : suspend (Response<Map<String, LikeCountResponse>>) -> Unit {
    override suspend fun invoke(response: Response<Map<String, LikeCountResponse>>) {
        response.body()?.forEach { (id, likes) -> blogItems.find { it.id == id }?.likeCountResponse = likes }
    }
}

/** One news feed page request, run when invoked; see [newsFeedFetcher]. */
class NewsFeedFetcher(
    private val isBlog: Boolean,
    private val repository: NewsRepository,
    private val pageId: String,
    private val pageable: String,
    private val pageSize: Int,
    private val offset: Int
) : suspend () -> Response<ContentResponse<BlogItemResponse>> {
    override suspend fun invoke() = newsFeedFetcher(isBlog, repository, pageId, pageable, pageSize, offset)
}

/** Each stored article, as an error that carries the failed [response]'s message. */
class ArticleFlowEmitter(
    private val flow: Flow<News?>,
    private val response: Response<*>
) : Flow<Resource<News>> {
    override suspend fun collect(collector: FlowCollector<Resource<News>>) =
        flow.filterNotNull().mapFromResponse(response).collect(collector)
}
