package app.repository3

import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

/**
 * Request the comment counts of the given blog articles
 *
 * @param blogItems : List of all the blog items that have been loaded
 */
class DetailCommentCounter(
    private val repository: NewsRepository,
    private val blogItems: List<BlogItemDetailResponse>
) : suspend () -> Response<Map<String, ContentResponse<CommentResponse>>> {
    /**
     * A single request covers every item. With an empty list, the ids sent are empty too.
     */
    override suspend operator fun invoke() = repository.api.getComments(
        targetType = TargetTypeEnum.BLOG_ARTICLE.value,
        senderId = repository.sharedPrefs.userId,
        ids = blogItems.map {
            it.id
        }
    )
}
