package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import app.model.UnreadMessageCount
import io.reactivex.Flowable
import java.util.concurrent.Callable

/** [ProfileDao] on the `unread_message_count` table. */
class ProfileDaoImpl(private val db: RoomDatabase) : ProfileDao() {

    private val table = EntityTable<UnreadMessageCount>(db, TABLE, listOf("channelId", "contactId", "count"), listOf("channelId", "contactId")) {
        listOf(it.channelId, it.contactId, it.count)
    }

    override fun insert(entity: UnreadMessageCount) = table.update(entity)
    override fun insertAll(entity: List<UnreadMessageCount>) = table.update(entity)
    override fun findRowId(entity: UnreadMessageCount): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<UnreadMessageCount>): List<Long> = table.insertIgnore(list)

    /** The unread messages of all channels for the contact [profileId]; null when none are stored. */
    override fun observeProfileId(profileId: String): LiveData<Long?> =
        db.invalidationTracker.createLiveData(arrayOf(TABLE), false, Callable {
            db.queryList("SELECT SUM(`count`) FROM `$TABLE` WHERE `contactId` = ?", profileId) { c -> if (c.isNull(0)) null else c.getLong(0) }.firstOrNull()
        })

    override fun pageProfiles(channelId: String, contactId: String): Flowable<UnreadMessageCount> =
        RxRoom.createFlowable(db, arrayOf(TABLE), Callable {
            db.queryList("SELECT * FROM `$TABLE` WHERE `channelId` = ? AND `contactId` = ?", channelId, contactId, read = ::read).firstOrNull()
        })

    override suspend fun deleteProfile(channelId: String) {
        CoroutinesRoom.execute(db, true, Callable { table.execute("DELETE FROM `$TABLE` WHERE `channelId` = ?", channelId) })
    }

    private fun read(c: android.database.Cursor) = UnreadMessageCount(c.string("channelId")!!, c.string("contactId")!!, c.int("count") ?: 0)

    private companion object {
        const val TABLE = "unread_message_count"
    }
}
