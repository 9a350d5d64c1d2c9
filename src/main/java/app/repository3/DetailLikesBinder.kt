/*
 * Copies like counts from a response keyed by blog item id onto the matching items in the list.
 * Ids with no matching item are skipped. It returns the unwrapped body, or null when unwrapBody
 * yields null.
 */
package app.repository3

import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import retrofit2.Response

fun detailLikesBinder(
    response: Response<Map<String, LikeCountResponse>>,
    blogItems: List<BlogItemDetailResponse>
): Map<String, LikeCountResponse>? = response.unwrapBody()?.also { body ->
    body.entries.forEach { (id, detail) ->
        val item = blogItems.find { it.id == id }
        item?.likeCountResponse = detail
    }
}
