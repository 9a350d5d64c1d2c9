/*
 * Stores LatestBlogArticle rows keyed by the pair of widget id and article id, and reads them back
 * per widget. Writes go through EntityTable with the three target fields turned into text by the
 * converters; reads parse that text back with the same converter object.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.channel.store.DataConverters
import app.model.LatestBlogArticle
import java.util.concurrent.Callable

/** [ListRepository] on the `latest_blog_article` table: the articles of each blog article widget. */
class ListRepositoryImpl(private val db: RoomDatabase) : ListRepository() {

    /**
     * Lazy, so the converter object is built on the first write or read that needs it.
     */
    private val converters by lazy { DataConverters() }

    /**
     * Both key columns together pick the row an update rewrites, so one article id can hold a
     * separate row under each widget.
     */
    private val table = EntityTable<LatestBlogArticle>(
        db, TABLE,
        listOf("articleId", "widgetId", "title", "senderName", "publishDate", "modified", "teaserImageWideFileId",
            "teaserImageWideSenderId", "appDisplayname", "articleTarget", "appTarget", "senderTarget", "teaserText"),
        listOf("widgetId", "articleId")
    ) {
        listOf(it.articleId, it.widgetId, it.title, it.senderName, it.publishDate, it.modified, it.teaserImageWideFileId,
            it.teaserImageWideSenderId, it.appDisplayname, converters.serializeArticleTarget(it.articleTarget),
            converters.serializeArticleTarget(it.appTarget), converters.serializeArticleTarget(it.senderTarget), it.teaserText)
    }

    override fun insert(entity: LatestBlogArticle) = table.update(entity)
    override fun insertAll(entity: List<LatestBlogArticle>) = table.update(entity)
    override fun findRowId(entity: LatestBlogArticle): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<LatestBlogArticle>): List<Long> = table.insertIgnore(list)

    /**
     * findAll has no ORDER BY, so which row comes first is left to SQLite; the result is null when
     * the widget has no rows.
     */
    override suspend fun find(widgetId: String): LatestBlogArticle? = findAll(widgetId).firstOrNull()

    override suspend fun findAll(widgetId: String): List<LatestBlogArticle> = CoroutinesRoom.execute(db, false, Callable {
        db.queryList("SELECT * FROM `$TABLE` WHERE `widgetId` = ?", widgetId, read = ::read)
    })

    /**
     * articleId, widgetId and each parsed target are asserted non-null, so a NULL key or a target
     * the converter turns into null throws here.
     */
    private fun read(c: Cursor) = LatestBlogArticle(
        c.string("articleId")!!, c.string("widgetId")!!, c.string("title") ?: "", c.string("senderName") ?: "",
        c.long("publishDate"), c.long("modified"), c.string("teaserImageWideFileId"), c.string("teaserImageWideSenderId"),
        c.string("appDisplayname"), converters.parseArticleTarget(c.string("articleTarget"))!!,
        converters.parseArticleTarget(c.string("appTarget"))!!, converters.parseArticleTarget(c.string("senderTarget"))!!,
        c.string("teaserText")
    )

    private companion object {
        const val TABLE = "latest_blog_article"
    }
}
