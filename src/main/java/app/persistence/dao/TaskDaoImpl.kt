/*
 * Reads and writes chat channels in the `channel` table and answers the member and channel list
 * queries that join it with contacts, messages, unread counts and pins. Writes go through one
 * EntityTable built from the channel's columns; reads run SQL through db.queryList or db.query and
 * turn rows into Channel2, Message2 and Contact objects with the private readers. Both paging
 * queries share one factory, and the channel list splits each joined row with Row, a cursor view
 * that strips a column prefix and yields only the current row.
 */
package app.persistence.dao

import android.database.Cursor
import android.database.CursorWrapper
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.paging.LimitOffsetDataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.channel.model.ChannelListItemModelRoom
import app.channel.model.ChannelWithContact
import app.channel.store.DataConverters
import app.model.Channel2
import app.model.ChannelMemberItem
import app.model.ChannelPinned
import app.model.Contact
import app.model.Message2
import app.model.UnreadMessageCount
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.Callable

/** [TaskDao] on the `channel` table (chat channels), with the member and channel list queries. */
class TaskDaoImpl(private val db: RoomDatabase) : TaskDao() {

    private val converters by lazy { DataConverters() }
    /**
     * Used only to turn contact rows into Contact objects, so member rows here are read the same
     * way as in the contact DAO.
     */
    private val contacts by lazy { ContactDaoImpl(db) }

    /**
     * The lambda lists its values in the same order as the column names, with `id` as the key
     * column; admins is stored as one serialized string and parsed back in readChannel.
     */
    private val table = EntityTable<Channel2>(
        db, TABLE, listOf("id", "type", "name", "updated", "updatedId", "message", "admins", "deleted", "muted"), listOf("id")
    ) { listOf(it.id, it.type, it.name, it.updated, it.updatedId, it.message, converters.serializeStringList(it.admins), it.deleted, it.muted) }

    override fun insert(entity: Channel2) = table.update(entity)
    override fun insertAll(entity: List<Channel2>) = table.update(entity)
    override fun findRowId(entity: Channel2): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<Channel2>): List<Long> = table.insertIgnore(list)

    /**
     * RxRoom re-runs the lookup and emits again each time the `channel` table is invalidated.
     */
    override fun getTask(id: String): Flowable<Channel2> = RxRoom.createFlowable(db, arrayOf(TABLE), Callable { channel(id) })

    /** Whether the channel [taskId] is muted; false for an unknown channel. */
    override fun isTaskDone(taskId: String): Single<Boolean> = Single.fromCallable {
        // A NULL or 0 in `muted` reads as false and any other number as true; with no matching
        // row, firstOrNull gives null and the result is false.
        db.queryList("SELECT `muted` FROM `$TABLE` WHERE `id` = ?", taskId) { !it.isNull(0) && it.getInt(0) != 0 }.firstOrNull() ?: false
    }

    /** Records the channel's last activity: its update time and its last message [tagId]. */
    override fun updateTask(tagId: String, updatedAt: Long, channelId: String) {
        // Only `updated` and `message` change: updatedAt binds to `updated`, tagId to `message`
        // and channelId to `id`.
        table.execute("UPDATE `$TABLE` SET `updated` = ?, `message` = ? WHERE `id` = ?", updatedAt, tagId, channelId)
    }

    /** Deletes the channel [id]; its member, draft, read, unread count and upload rows refer to it without a cascade, so they go first. */
    override fun deleteTask(id: String) {
        // In one transaction, so a failing delete leaves the channel and all its child rows in
        // place.
        db.inTransaction {
            for (child in listOf("channel_contact", "channel_draft", "send_channel_read", "unread_message_count", "attachment_upload"))
                table.execute("DELETE FROM `$child` WHERE `channelId` = ?", id)
            // The channel row goes last, after nothing refers to it any more.
            table.execute("DELETE FROM `$TABLE` WHERE `id` = ?", id)
        }
    }

    /** The members of the channel [id], ordered by name. */
    override fun pageTasks(id: String): DataSource.Factory<Int, ChannelMemberItem> = factory(
        SimpleSQLiteQuery(
            "SELECT contact.* FROM contact INNER JOIN channel_contact ON contact.id = channel_contact.contactId " +
                "WHERE channel_contact.channelId = ? ORDER BY contact.displayName COLLATE NOCASE", arrayOf(id)
        ), arrayOf("contact", "channel_contact", TABLE)
    ) { cursor ->
        val channel = channel(id)
        // The channel is looked up once for each page of members and attached to each member, and
        // it is null when the channel row is gone.
        contacts.read(cursor).map { ChannelMemberItem(it, channel) }
    }

    /** Runs the channel list [query], whose columns carry the prefixes channel_, message_, contact_ and so on. */
    override fun pageTaskItems(query: SupportSQLiteQuery?): DataSource.Factory<Int, ChannelListItemModelRoom> = factory(
        query ?: SimpleSQLiteQuery(
            "SELECT id AS channel_id, type AS channel_type, name AS channel_name, updated AS channel_updated, " +
                "updatedId AS channel_updatedId, message AS channel_message, admins AS channel_admins, " +
                "deleted AS channel_deleted, muted AS channel_muted, * FROM channel"
        ),
        arrayOf(TABLE, "message", "contact", "channel_contact", "unread_message_count", "channel_pin")
    ) { cursor ->
        val rows = ArrayList<ChannelListItemModelRoom>()
        // Every Row wraps this same cursor and reads only its current row without moving it, so
        // one pass of this loop builds one item.
        while (cursor.moveToNext()) {
            rows += ChannelListItemModelRoom(
                readChannel(Row(cursor, "channel_")),
                Row(cursor, "message_").takeUnless { it.isNullColumn("id") }?.let(::readMessage),
                Row(cursor, "unread_message_count_").takeUnless { it.isNullColumn("channelId") }?.let {
                    // An unread count is built only when its channelId column is not NULL, and a
                    // NULL count becomes 0.
                    UnreadMessageCount(it.string("channelId")!!, it.string("contactId")!!, it.int("count") ?: 0)
                },
                contactAt(cursor, "contact_"),
                contactAt(cursor, "message_contact_"),
                Row(cursor, "channel_pin_").takeUnless { it.isNullColumn("channelId") }?.let {
                    // A pin row without a value counts as pinned = 0.
                    ChannelPinned(it.string("channelId")!!, it.int("pinned") ?: 0)
                }
            )
        }
        rows
    }

    /** How many channels are not deleted; [senderId] is the current user. */
    override fun countTaskItems(senderId: String): Maybe<Long> = Maybe.fromCallable {
        // Counts only channels where `deleted` is NULL or 0 and where [senderId] has a
        // channel_contact row. For example, with three channels of which one is deleted and one
        // lacks the user, the count is 1. COUNT(*) always yields one row, so first() has a value
        // even when nothing matches.
        db.queryList(
            "SELECT COUNT(*) FROM `$TABLE` WHERE (`deleted` IS NULL OR `deleted` = 0) AND EXISTS (SELECT 1 FROM channel_contact " +
                "WHERE channel_contact.channelId = channel.id AND channel_contact.contactId = ?)", senderId
        ) { it.getLong(0) }.first()
    }

    /** The channel [taskId] with each of its members and its pin. */
    override fun listTaskLinks(taskId: String): Flowable<List<ChannelWithContact?>> =
        RxRoom.createFlowable(db, arrayOf(TABLE, "contact", "channel_contact", "channel_pin"), Callable {
            // An unknown channel gives an empty list, and so does a channel without members.
            val channel = channel(taskId) ?: return@Callable emptyList<ChannelWithContact?>()
            // No channel_pin row leaves the pin null.
            val pin = db.queryList("SELECT `pinned` FROM channel_pin WHERE channelId = ?", taskId) { ChannelPinned(taskId, it.getInt(0)) }.firstOrNull()
            val query = SimpleSQLiteQuery(
                "SELECT contact.* FROM contact INNER JOIN channel_contact ON contact.id = channel_contact.contactId WHERE channel_contact.channelId = ?",
                arrayOf(taskId)
            )
            // One ChannelWithContact per member, each with the same channel and pin; `use` closes
            // the cursor afterwards.
            db.query(query).use { cursor -> contacts.read(cursor).map { ChannelWithContact(channel, it, pin) } }
        })

    private fun channel(id: String): Channel2? =
        db.queryList("SELECT * FROM `$TABLE` WHERE `id` = ?", id) { readChannel(it) }.firstOrNull()

    private fun readChannel(c: Cursor) = Channel2(
        id = c.string("id")!!,
        type = converters.toChannelType(c.string("type")),
        name = c.string("name"),
        updated = c.long("updated"),
        updatedId = c.long("updatedId") ?: 0,
        message = c.string("message"),
        admins = converters.parseStringList(c.string("admins")),
        deleted = c.bool("deleted"),
        muted = c.bool("muted")
    )

    /**
     * NULL columns get defaults here: channelId becomes "", created 0, updatedId Long.MIN_VALUE,
     * an unknown syncing state SENDING and deleted false.
     */
    private fun readMessage(c: Cursor) = Message2(
        id = c.string("id")!!,
        serverId = c.string("serverId"),
        channelId = c.string("channelId") ?: "",
        message = c.string("message"),
        notificationType = converters.toNotificationType(c.string("notificationType")),
        notificationArg1 = c.string("notificationArg1"),
        notificationArg2 = c.string("notificationArg2"),
        created = c.long("created") ?: 0,
        contact = c.string("contact"),
        updatedId = c.long("updatedId") ?: Long.MIN_VALUE,
        syncingState = converters.toSyncingState(c.string("syncingState")) ?: SyncingState.SENDING,
        hasAttachments = c.bool("hasAttachments"),
        deleted = c.bool("deleted") ?: false
    )

    /**
     * Null when the prefixed `id` column is absent or NULL; otherwise the contact read from the
     * current row alone.
     */
    private fun contactAt(cursor: Cursor, prefix: String): Contact? =
        Row(cursor, prefix).takeUnless { it.isNullColumn("id") }?.let { contacts.read(it).firstOrNull() }

    /**
     * Each create() builds a new data source on the same query. Room invalidates it when any of
     * [tables] changes, and convertRows hands [convert] the cursor of one page.
     */
    private fun <T> factory(query: SupportSQLiteQuery, tables: Array<String>, convert: (Cursor) -> List<T>) =
        object : DataSource.Factory<Int, T>() {
            override fun create(): DataSource<Int, T> = object : LimitOffsetDataSource<T>(db, query, false, true, *tables) {
                override fun convertRows(cursor: Cursor): List<T> = convert(cursor)
            }
        }

    /** The current row of [cursor] alone, with its columns named without [prefix]. */
    private class Row(cursor: Cursor, private val prefix: String) : CursorWrapper(cursor) {
        private var read = false

        /**
         * The first call returns true and sets read; every later call returns false. The wrapped
         * cursor is never moved, so a reader that loops on moveToNext sees exactly the current
         * row.
         */
        override fun moveToNext(): Boolean = !read.also { read = true }
        override fun getCount(): Int = 1
        /**
         * With prefix "message_", a lookup of "id" finds the column "message_id".
         */
        override fun getColumnIndex(columnName: String): Int = super.getColumnIndex(prefix + columnName)
        override fun getColumnIndexOrThrow(columnName: String): Int = super.getColumnIndexOrThrow(prefix + columnName)
        /**
         * True both for a column the query did not select and for a NULL value.
         */
        fun isNullColumn(name: String): Boolean = getColumnIndex(name).let { it == -1 || isNull(it) }
    }

    private companion object {
        const val TABLE = "channel"
    }
}
