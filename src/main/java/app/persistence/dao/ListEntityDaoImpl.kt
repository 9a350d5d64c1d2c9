/*
 * Maps Homepage objects to the homepage table through EntityTable, keyed by id, and reads every
 * row back with getListEntries.
 */
package app.persistence.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.model.Homepage
import java.util.concurrent.Callable

/** [ListEntityDao] on the `homepage` table: the landing pages the user can open. */
class ListEntityDaoImpl(private val db: RoomDatabase) : ListEntityDao() {

    private val table = EntityTable<Homepage>(
        db, "homepage", listOf("id", "name", "slug", "typeName", "visibility", "displayName"), listOf("id")
    ) { listOf(it.id, it.name, it.slug, it.typeName, it.visibility, it.displayName) }

    /**
     * insert and insertAll rewrite rows whose id already exists and add nothing otherwise;
     * findRowId and findRowIds add missing rows and return their row ids, -1 where the id was
     * already present.
     */
    override fun insert(entity: Homepage) = table.update(entity)
    override fun insertAll(entity: List<Homepage>) = table.update(entity)
    override fun findRowId(entity: Homepage): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<Homepage>): List<Long> = table.insertIgnore(list)

    override suspend fun getListEntries(): List<Homepage> = CoroutinesRoom.execute(db, false, Callable {
        // Suspends while Room runs the query on its own dispatcher; a NULL id throws, and other
        // NULL columns read as empty strings.
        db.queryList("SELECT * FROM `homepage`") { c ->
            Homepage(c.string("id")!!, c.string("name") ?: "", c.string("slug") ?: "", c.string("typeName") ?: "",
                c.string("visibility") ?: "", c.string("displayName") ?: "")
        }
    })
}
