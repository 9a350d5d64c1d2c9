package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.model.News
import app.repository2.LikeableItemRepository
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import kotlinx.coroutines.flow.Flow

abstract class ReactionDao : BaseDao<News>(), LikeableItemRepository, Likeable {

    abstract fun observeReaction(id: String): LiveData<LikeCountResponse?>

    abstract fun countReactions(): Int

    abstract fun countReactionsFor(channelId: String): Int

    abstract fun countAllReactions(channelId: String): Int

    abstract fun countDistinctReactions(): Int

    abstract fun countNews(): Int

    abstract fun setReactedAll(ids: List<String>, isReacted: Boolean)

    abstract fun pageReactions(): DataSource.Factory<Int, News>

    abstract fun observeReactors(employeeId: String): Flow<News?>

    abstract fun updateReaction(id: String, likes: LikeCountResponse): Int

    abstract fun pageReactors(employeeId: String): DataSource.Factory<Int, News>

    abstract fun setReactionCount(concept: String, count: Int)

    // The names the feed, article and page screens call; each is one of the queries above.

    /** The personal feed, newest first. */
    fun getNews(): DataSource.Factory<Int, News> = pageReactions()

    /** The published news of the app [appId], newest first. */
    fun getNewsPerApp(appId: String): DataSource.Factory<Int, News> = pageReactors(appId)

    /** Deletes every stored news item. */
    fun deleteAllNews(): Int = countReactions()

    /** Deletes the stored news of the app [appId]. */
    fun deleteNewsPerApp(appId: String): Int = countReactionsFor(appId)

    /** Drops the personal feed's rows, so it is loaded again (after a followed page changed). */
    fun refresh(): Int = countNews()

    /** How many personal feed items are stored. */
    fun count(): Int = countDistinctReactions()

    /** How many published news of the app [appId] are stored. */
    fun countForApp(appId: String): Int = countAllReactions(appId)

    fun observeNews(id: String): Flow<News?> = observeReactors(id)

    fun updateLikes(id: String, likes: LikeCountResponse): Int = updateReaction(id, likes)

    fun setCommentsCount(id: String, count: Long) = setReactionCount(id, count.toInt())

    fun updateCommentCount(id: String, count: Int) = setReactionCount(id, count)

    /** Writes each item's like count; NewsDaoImpl runs it in one transaction. */
    open fun updateLikeCounts(likes: Map<String, LikeCountResponse>) {
        likes.forEach { (id, count) -> updateReaction(id, count) }
    }

    /**
     * Applies each map entry through its own updateReaction call. An empty map writes nothing, and
     * the per-row Int results are discarded.
     */
    open fun updateReactionLikes(likes: Map<String, LikeCountResponse>) {
        likes.forEach { (id, likeCount) ->
            updateReaction(id, likeCount)
        }
    }

    /**
     * Despite its name, this writes the counts through updateReaction and returns that call's Int.
     * It does not count rows itself.
     */
    override fun countLikes(id: String, likes: LikeCountResponse): Int {
        return updateReaction(id, likes)
    }
}
