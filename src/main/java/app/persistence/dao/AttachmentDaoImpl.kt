/*
 * Stores and reads chat attachments in the `attachment` table, keyed by local id. Writes turn an
 * Attachment into 18 column values through EntityTable, with the content type and storage passing
 * through DataConverters. Every read rebuilds its rows with `read`, which picks each field by its
 * column name. Suspend methods run through CoroutinesRoom.execute and the plain ones run on the
 * caller's thread; all counts go through `count`.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.channel.store.DataConverters
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.util.concurrent.Callable

/** [AttachmentDao] on the chat database's `attachment` table. */
class AttachmentDaoImpl(private val db: RoomDatabase) : AttachmentDao() {

    private val converters by lazy { DataConverters() }

    /**
     * The values must stay in COLUMNS' order. A null content type is written as null without
     * calling the converter, while storage always goes through it.
     */
    private val table = EntityTable<Attachment>(db, TABLE, COLUMNS, listOf("id")) {
        listOf(it.id, it.serverId, it.channelId, it.name, it.originalMimeType, it.contentType?.let(converters::fromAttachmentType),
            it.length, it.created, it.modified, it.downloadUrl, it.localUri, it.fileId,
            converters.fromAttachmentStorage(it.storage), it.storageAvailable, it.webViewLink, it.width, it.height, it.displayName)
    }

    override fun insert(entity: Attachment) = table.update(entity)
    override fun insertAll(entity: List<Attachment>) = table.update(entity)
    override fun findRowId(entity: Attachment): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<Attachment>): List<Long> = table.insertIgnore(list)

    override suspend fun getAttachment(id: String): Attachment? = one("SELECT * FROM `$TABLE` WHERE `id` = ?", id)

    /** The attachment with the server id [id]. */
    override suspend fun findAttachment(id: String): Attachment? = one("SELECT * FROM `$TABLE` WHERE `serverId` = ?", id)

    override suspend fun deleteAttachment(id: String) {
        CoroutinesRoom.execute(db, true, Callable { table.execute("DELETE FROM `$TABLE` WHERE `id` = ?", id) })
    }

    /** The attachments of the message [id]. */
    override fun listAttachments(id: String): List<Attachment> = db.queryList(
        "SELECT a.* FROM `$TABLE` a INNER JOIN `message_attachment` m ON m.`attachmentId` = a.`id` WHERE m.`messageId` = ?", id, read = ::read
    )

    /**
     * There is no ORDER BY, so the rows come in whatever order SQLite scans them.
     */
    override suspend fun listAllAttachments(): List<Attachment> =
        CoroutinesRoom.execute(db, false, Callable { db.queryList("SELECT * FROM `$TABLE`", read = ::read) })

    /** How many attachments of the content type [albumType] the channel [parentId] has. */
    override suspend fun countByParent(albumType: String, parentId: String): Int = CoroutinesRoom.execute(db, false, Callable {
        // Arguments bind in placeholder order: [albumType] goes to contentType and [parentId] goes
        // to channelId.
        count("SELECT COUNT(*) FROM `$TABLE` WHERE `contentType` = ? AND `channelId` = ?", albumType, parentId)
    })

    /** How many attachments of the channel [fileId] have the file id [msgDeliveryType] and content type [type]. */
    override fun countAttachments(fileId: String, msgDeliveryType: String, type: String): Int =
        count("SELECT COUNT(*) FROM `$TABLE` WHERE `channelId` = ? AND `fileId` = ? AND `contentType` = ?", fileId, msgDeliveryType, type)

    /** How many messages link the attachment [id]. */
    override fun countFiles(id: String): Int = count("SELECT COUNT(*) FROM `message_attachment` WHERE `attachmentId` = ?", id)

    /** How many attachments the channel [id] has. */
    override fun countForParent(id: String): Int = count("SELECT COUNT(*) FROM `$TABLE` WHERE `channelId` = ?", id)

    /**
     * Deletes every attachment row of [channelId] and returns what table.execute gives back for
     * that statement. The rows' message_attachment links are not touched here.
     */
    override fun countAttachments(channelId: String): Int =
        table.execute("DELETE FROM `$TABLE` WHERE `channelId` = ?", channelId)

    /**
     * Sets the server id and download URL of the attachment whose local id is [id].
     */
    override fun countByType(id: String, serverId: String, url: String) {
        table.execute("UPDATE `$TABLE` SET `serverId` = ?, `downloadUrl` = ? WHERE `id` = ?", serverId, url, id)
    }

    /**
     * Shared by the lookups by local id and by server id. It reads outside a transaction and keeps
     * the first row, or returns null when none match.
     */
    private suspend fun one(sql: String, id: String): Attachment? =
        CoroutinesRoom.execute(db, false, Callable { db.queryList(sql, id, read = ::read).firstOrNull() })

    /**
     * first() cannot fail here, because a COUNT(*) without GROUP BY always yields exactly one row,
     * which holds 0 when nothing matches.
     */
    private fun count(sql: String, vararg args: Any?): Int = db.queryList(sql, *args) { it.getInt(0) }.first()

    /**
     * A row with a null id throws at the !!, and a null channelId reads as an empty string.
     */
    private fun read(c: Cursor) = Attachment(
        id = c.string("id")!!,
        serverId = c.string("serverId"),
        channelId = c.string("channelId") ?: "",
        name = c.string("name"),
        originalMimeType = c.string("originalMimeType"),
        contentType = converters.toAttachmentType(c.string("contentType")),
        length = c.long("length"),
        created = c.long("created"),
        modified = c.long("modified"),
        downloadUrl = c.string("downloadUrl"),
        localUri = c.string("localUri"),
        fileId = c.string("fileId"),
        storage = converters.toAttachmentStorage(c.string("storage")),
        storageAvailable = c.bool("storageAvailable"),
        webViewLink = c.string("webViewLink"),
        width = c.int("width"),
        height = c.int("height"),
        displayName = c.string("displayName")
    )

    private companion object {
        const val TABLE = "attachment"
        // Must list the same 18 columns, in the same order, as the table's value lambda; `read`
        // does not depend on this order because it reads by name.
        val COLUMNS = listOf("id", "serverId", "channelId", "name", "originalMimeType", "contentType", "length", "created",
            "modified", "downloadUrl", "localUri", "fileId", "storage", "storageAvailable", "webViewLink", "width", "height", "displayName")
    }
}
