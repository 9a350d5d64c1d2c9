/*
 * Stores attachment upload rows keyed by id and lists a channel's pending uploads, each paired
 * with its file_upload row. The JOINED query inner-joins the two tables on id and keeps rows of
 * the given channel whose attachmentId is NULL; read then builds both objects from one joined row.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import app.channel.store.DataConverters
import app.model.AttachmentFileUpload
import app.model.AttachmentUpload
import app.model.FileUpload
import io.reactivex.Flowable
import java.util.concurrent.Callable

/** [MemberDao] on the `attachment_upload` table, read together with each row's `file_upload`; a channel's uploads are those no sent message's attachment holds yet. */
class MemberDaoImpl(private val db: RoomDatabase) : MemberDao() {

    private val converters by lazy { DataConverters() }

    private val table = EntityTable<AttachmentUpload>(db, TABLE, listOf("id", "attachmentId", "channelId"), listOf("id")) {
        listOf(it.id, it.attachmentId, it.channelId)
    }

    override fun insert(entity: AttachmentUpload) = table.update(entity)
    override fun insertAll(entity: List<AttachmentUpload>) = table.update(entity)
    override fun findRowId(entity: AttachmentUpload): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<AttachmentUpload>): List<Long> = table.insertIgnore(list)

    /**
     * Runs on the calling thread; a channel whose rows all carry an attachmentId, or lack a
     * matching file_upload row, gives an empty list.
     */
    override fun listMembers(id: String): List<AttachmentFileUpload> = db.queryList(JOINED, id, read = ::read)

    /**
     * Re-runs the query whenever attachment_upload or file_upload changes; a null id binds NULL,
     * and channelId = NULL is never true in SQL, so that stream emits only empty lists.
     */
    override fun observeMembers(id: String?): Flowable<List<AttachmentFileUpload>> =
        RxRoom.createFlowable(db, arrayOf(TABLE, "file_upload"), Callable { db.queryList(JOINED, id, read = ::read) })

    /** How many attachment uploads use the file upload [id]. */
    override fun countMembership(id: String): Int =
        db.queryList("SELECT COUNT(*) FROM `$TABLE` WHERE `id` = ?", id) { it.getInt(0) }.first()

    /** How many rows link the attachment [id] to the file upload [senderId]. */
    override fun countMembersOf(id: String, senderId: String): Int =
        db.queryList("SELECT COUNT(*) FROM `$TABLE` WHERE `attachmentId` = ? AND `id` = ?", id, senderId) { it.getInt(0) }.first()

    /**
     * Both objects take their id from a.id, equal to f.id by the join; NULL columns fall back to
     * an empty localUri, created 0, state WAITING and sendOriginalFile false.
     */
    private fun read(c: Cursor) = AttachmentFileUpload(
        AttachmentUpload(c.string("id")!!, c.string("attachmentId"), c.string("channelId")!!),
        FileUpload(
            id = c.string("id")!!,
            serverUid = c.string("serverUid"),
            localUri = c.string("localUri") ?: "",
            filename = c.string("filename"),
            contentType = c.string("contentType"),
            length = c.long("length"),
            created = c.long("created") ?: 0,
            uploaded = c.long("uploaded"),
            uploadState = converters.toUploadState(c.string("uploadState")) ?: com.quaranix.messenger.android.io.model.UploadState.WAITING,
            sendOriginalFile = c.bool("sendOriginalFile") ?: false
        )
    )

    private companion object {
        const val TABLE = "attachment_upload"
        // Every column that read asks for must appear in this select list, since Cursor.string and
        // the other readers throw on a column that is not there.
        const val JOINED = "SELECT a.`id`, a.`attachmentId`, a.`channelId`, f.`serverUid`, f.`localUri`, f.`filename`, " +
            "f.`contentType`, f.`length`, f.`created`, f.`uploaded`, f.`uploadState`, f.`sendOriginalFile` " +
            "FROM `attachment_upload` a INNER JOIN `file_upload` f ON f.`id` = a.`id` WHERE a.`channelId` = ? AND a.`attachmentId` IS NULL"
    }
}
