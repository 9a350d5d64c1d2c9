/*
 * Stores wiki articles in `wiki_article` and exposes each one as LiveData, as a Flow, or by
 * single-column updates of its likes, notification subscription and comment count. Nested objects
 * (author, permissions, likes, translations) are stored as strings through DataConverters on write
 * and parsed back in read. Each observer re-runs find whenever Room marks the table changed, so an
 * update made here reaches the LiveData and Flow readers.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.channel.store.DataConverters
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** [WikiDao] on the `wiki_article` table. */
class WikiDaoImpl(private val db: RoomDatabase) : WikiDao() {

    private val converters by lazy { DataConverters() }

    private val table = EntityTable<WikiArticle>(
        db, TABLE,
        listOf("id", "appId", "senderId", "title", "typeName", "author", "permissions", "revisionNumber",
            "likeCountResponse", "commentCount", "subscribedForNotifications", "subscriptionToken", "defaultLanguage",
            "modified", "translations", "wikiArticles"),
        listOf("id")
    ) {
        // Same order as the column names; the four nested objects go through the converters, and
        // the other values are stored as given.
        listOf(it.id, it.appId, it.senderId, it.title, it.typeName, converters.fromSenderItemResponse(it.author),
            converters.fromPermissionsResponse(it.permissions), it.revisionNumber,
            converters.fromLikeCountResponse(it.likeCountResponse), it.commentCount, it.subscribedForNotifications,
            it.subscriptionToken, it.defaultLanguage, it.modified,
            converters.serializeWikiArticleTranslationResponses(it.translations), it.wikiArticles)
    }

    override fun insert(entity: WikiArticle) = table.update(entity)
    override fun insertAll(entity: List<WikiArticle>) = table.update(entity)
    override fun findRowId(entity: WikiArticle): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<WikiArticle>): List<Long> = table.insertIgnore(list)

    override fun observeWiki(id: String): LiveData<WikiArticle?> =
        db.invalidationTracker.createLiveData(arrayOf(TABLE), false, Callable { find(id) })

    /**
     * Re-reads the whole row on each table change and passes on only its likes, or null when the
     * article is missing.
     */
    override fun observeWikiLikes(id: String): LiveData<LikeCountResponse?> =
        db.invalidationTracker.createLiveData(arrayOf(TABLE), false, Callable { find(id)?.likeCountResponse })

    override fun pageWiki(id: String): Flow<WikiArticle?> =
        CoroutinesRoom.createFlow(db, false, arrayOf(TABLE), Callable { find(id) })

    /**
     * Only the likes column is rewritten, with the value serialized the same way as on insert.
     */
    override fun updateWikiLikes(id: String, likes: LikeCountResponse): Int =
        table.execute("UPDATE `$TABLE` SET `likeCountResponse` = ? WHERE `id` = ?", converters.fromLikeCountResponse(likes), id)

    /** Sets whether the current user gets notified about the articles [ids]. */
    override fun setWikiLiked(ids: List<String>, isLiked: Boolean) {
        // One UPDATE per id, so an empty list writes nothing.
        ids.forEach { table.execute("UPDATE `$TABLE` SET `subscribedForNotifications` = ? WHERE `id` = ?", isLiked, it) }
    }

    /** Stores the article's comment count. */
    override fun updateWikiState(id: String, time: Int) {
        // The value of [time] is what goes into `commentCount`.
        table.execute("UPDATE `$TABLE` SET `commentCount` = ? WHERE `id` = ?", time, id)
    }

    /** Sets whether the current user gets notified about the article [id], as the other DAOs' setLiked does. */
    override fun setLiked(id: String, liked: Boolean) = setWikiLiked(listOf(id), liked)

    /**
     * Null when no article has this id.
     */
    private fun find(id: String): WikiArticle? = db.queryList("SELECT * FROM `$TABLE` WHERE `id` = ?", id, read = ::read).firstOrNull()

    /**
     * A NULL comment count reads as 0 and a NULL subscription flag as false; the other nullable
     * columns stay null.
     */
    private fun read(c: Cursor) = WikiArticle(
        id = c.string("id")!!,
        appId = c.string("appId"),
        senderId = c.string("senderId"),
        title = c.string("title"),
        typeName = c.string("typeName"),
        author = converters.toSenderItemResponse(c.string("author")),
        permissions = converters.toPermissionsResponse(c.string("permissions")),
        revisionNumber = c.int("revisionNumber"),
        likeCountResponse = converters.toLikeCountResponse(c.string("likeCountResponse")),
        commentCount = c.int("commentCount") ?: 0,
        subscribedForNotifications = c.bool("subscribedForNotifications") ?: false,
        subscriptionToken = c.string("subscriptionToken"),
        defaultLanguage = c.string("defaultLanguage"),
        modified = c.long("modified"),
        translations = converters.parseWikiArticleTranslationResponses(c.string("translations")),
        wikiArticles = c.long("wikiArticles")
    )

    private companion object {
        const val TABLE = "wiki_article"
    }
}
