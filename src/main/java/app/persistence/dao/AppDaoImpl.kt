/*
 * Stores and reads apps in the `apps` table, one row per app id. Writes go through an EntityTable
 * that turns each app into its id, sender id and JSON text. Reads select only the JSON column and
 * parse it back with DataConverters. The suspend reads run through CoroutinesRoom.execute, and the
 * flows run their query again each time Room reports that the table changed.
 */
package app.persistence.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.channel.store.DataConverters
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** [AppDao] on the `apps` table; each row keeps the app as JSON next to the columns it is found by. */
class AppDaoImpl(private val db: RoomDatabase) : AppDao() {

    private val converters by lazy { DataConverters() }

    /**
     * The values must follow the column list's order; "id" is the key column that rows are matched
     * by.
     */
    private val table = EntityTable<AppResponse>(db, TABLE, listOf("id", "senderId", "json"), listOf("id")) {
        listOf(it.id, it.senderId, converters.serializeAppResponse(it))
    }

    override fun insert(entity: AppResponse) = table.update(entity)
    override fun insertAll(entity: List<AppResponse>) = table.update(entity)
    override fun findRowId(entity: AppResponse): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<AppResponse>): List<Long> = table.insertIgnore(list)

    /**
     * Emits again after each change to `apps`, and emits null while no row has the id.
     */
    override fun observeAppFlow(appId: String): Flow<AppResponse?> =
        CoroutinesRoom.createFlow(db, false, arrayOf(TABLE), Callable { app(appId) })

    override suspend fun getApp(appId: String): AppResponse? = CoroutinesRoom.execute(db, false, Callable { app(appId) })

    override fun observeAppsFlow(senderId: String): Flow<List<AppResponse>> =
        CoroutinesRoom.createFlow(db, false, arrayOf(TABLE), Callable { apps(senderId) })

    override suspend fun getApps(senderId: String): List<AppResponse> = CoroutinesRoom.execute(db, false, Callable { apps(senderId) })

    override suspend fun deleteApp(appId: String) {
        CoroutinesRoom.execute(db, true, Callable { table.execute("DELETE FROM `$TABLE` WHERE `id` = ?", appId) })
    }

    private fun app(appId: String): AppResponse? =
        db.queryList("SELECT `json` FROM `$TABLE` WHERE `id` = ?", appId) { converters.parseAppResponse(it.getString(0)) }.firstOrNull()

    /**
     * Ordering by rowid gives a sender's apps in the order their rows got rowids.
     */
    private fun apps(senderId: String): List<AppResponse> =
        db.queryList("SELECT `json` FROM `$TABLE` WHERE `senderId` = ? ORDER BY rowid", senderId) { converters.parseAppResponse(it.getString(0)) }

    private companion object {
        const val TABLE = "apps"
    }
}
