package app.repository2

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * A store of items that carry like counts. Implementers override one of the two members; each
 * defaults to the other.
 */
interface LikeableItemRepository {
    fun countLikes(id: String, likes: LikeCountResponse): Int = saveLikeCount(id, likes)

    fun saveLikeCount(id: String, likes: LikeCountResponse): Int = countLikes(id, likes)
}
