package app.repository3

import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * Request the comment counts of the given blog articles
 *
 * @param blogItems : List of all the blog items that have been loaded
 */
class DetailCommentCounter(
    private val repository: NewsRepository,
    private val blogItems: List<BlogItemDetailResponse>
) {
    /**
     * A single request covers every item. With an empty list, the ids sent are empty too.
     */
    suspend operator fun invoke() = repository.api.getComments(
        targetType = TargetTypeEnum.BLOG_ARTICLE.value,
        senderId = repository.sharedPrefs.userId,
        ids = blogItems.map {
            it.id
        }
    )
}
