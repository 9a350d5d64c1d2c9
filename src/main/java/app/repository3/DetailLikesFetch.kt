/*
 * Requests like counts for all given blog items in one getLikes call, passing the blog-article
 * target type, the stored user id and every item id, and returns the raw Response.
 */
package app.repository3

import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import retrofit2.Response

internal class DetailLikesFetch(
    private val repository: NewsRepository,
    private val blogItems: List<BlogItemDetailResponse>,
) : suspend () -> Response<Map<String, LikeCountResponse>> {

    override suspend operator fun invoke() = repository.api.getLikes(
        TargetTypeEnum.BLOG_ARTICLE.value,
        repository.sharedPrefs.getUserId(),
        blogItems.map { it.id },
    )
}
