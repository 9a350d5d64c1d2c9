/*
 * Stores and reads the wiki articles shown by widgets in `wiki_article_widget`, where a row is
 * keyed by its widget and article ids together. Writes go through an EntityTable, and reads run on
 * Room's coroutine executor and map rows with read.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget
import java.util.concurrent.Callable

/** [WidgetDao] on the `wiki_article_widget` table: the wiki articles shown by each widget. */
class WidgetArticleDaoImpl(private val db: RoomDatabase) : WidgetDao() {

    private val table = EntityTable<WikiArticleWidget>(
        db, TABLE, listOf("id", "widgetId", "title", "senderName", "profileId", "updated", "href"), listOf("widgetId", "id")
    ) { listOf(it.id, it.widgetId, it.title, it.senderName, it.profileId, it.updated, it.href) }

    override fun insert(entity: WikiArticleWidget) = table.update(entity)
    override fun insertAll(entity: List<WikiArticleWidget>) = table.update(entity)
    override fun findRowId(entity: WikiArticleWidget): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<WikiArticleWidget>): List<Long> = table.insertIgnore(list)

    /**
     * The query has no ORDER BY, so which row counts as first among several is not fixed.
     */
    override suspend fun getWidget(id: String): WikiArticleWidget? = getWidgets(id).firstOrNull()

    override suspend fun getWidgets(id: String): List<WikiArticleWidget> =
        CoroutinesRoom.execute(db, false, Callable { db.queryList("SELECT * FROM `$TABLE` WHERE `widgetId` = ?", id, read = ::read) })

    /**
     * `id` and `widgetId` must be non-null; the other columns may be NULL.
     */
    private fun read(c: Cursor) = WikiArticleWidget(
        c.string("id")!!, c.string("widgetId")!!, c.string("title"), c.string("senderName"), c.string("profileId"), c.long("updated"), c.string("href")
    )

    private companion object {
        const val TABLE = "wiki_article_widget"
    }
}
