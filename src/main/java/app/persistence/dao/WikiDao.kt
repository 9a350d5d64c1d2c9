/*
 * Declares WikiArticle storage with LiveData and Flow reads and like-count writes. Single writes
 * go through updateWikiLikes(id, likes), which updateLikes and countLikes forward to, and the map
 * overload repeats it for each entry.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import app.repository2.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow

abstract class WikiDao : BaseDao<WikiArticle>(), LikeableItemRepository, Likeable {

    abstract fun observeWiki(id: String): LiveData<WikiArticle?>

    abstract fun observeWikiLikes(id: String): LiveData<LikeCountResponse?>

    abstract fun pageWiki(id: String): Flow<WikiArticle?>

    abstract fun updateWikiLikes(id: String, likes: LikeCountResponse): Int

    // The names the comment and article screens call.

    fun updateLikes(id: String, likes: LikeCountResponse): Int = updateWikiLikes(id, likes)

    fun observeArticle(id: String): Flow<WikiArticle?> = pageWiki(id)

    /**
     * Each map entry becomes one updateWikiLikes call, and the Int result of each row is dropped.
     * The method is open, so an implementation may override it.
     */
    open fun updateWikiLikes(likes: Map<String, LikeCountResponse>) {
        likes.forEach { (id, likeCount) ->
            updateWikiLikes(id, likeCount)
        }
    }

    abstract fun setWikiLiked(ids: List<String>, isLiked: Boolean)

    abstract fun updateWikiState(id: String, time: Int)

    override fun countLikes(id: String, likes: LikeCountResponse): Int {
        return updateWikiLikes(id, likes)
    }

}
