package app.storage

import android.content.Context
import android.net.Uri
import app.model.AttachmentFileUpload
import app.model.AttachmentUpload
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import java.io.File
import java.util.UUID

/**
 * Keeps the uploads of attachments: their rows (the upload manager sends every upload stored and
 * not yet uploaded) and the local copies of the files they send, in cacheDir/uploads.
 */
class FileStorage(private val context: Context, private val database: CoyoDatabase) {

    /** Stores the file upload and its link to the attachment, so the upload is sent. */
    fun upload(upload: AttachmentFileUpload) {
        // The upload manager sends a file of this device: a picked content: or file: URI is copied first.
        val fileUpload = upload.fileUpload.copy(localUri = copyContentUri(upload.fileUpload.localUri))
        database.runInTransaction {
            database.listDao().insertIfAbsent(fileUpload)
            database.memberDao().insertIfAbsent(upload.attachmentUpload)
        }
    }

    /** Queues the file of [upload] again, after it failed; a shared file's upload is linked to its chat here. */
    fun retryUpload(upload: AttachmentUpload) {
        database.memberDao().insertIfAbsent(upload)
        database.openHelper.writableDatabase.execSQL(
            "UPDATE file_upload SET uploadState = ? WHERE id = ?",
            arrayOf(UploadState.WAITING.name, upload.id)
        )
    }

    /** Copies the content at [uri] into the uploads directory and returns the copy's path. */
    fun copyContentUri(uri: String): String {
        val directory = File(context.cacheDir, "uploads").apply { mkdirs() }
        val copy = File(directory, UUID.randomUUID().toString())
        val source = Uri.parse(uri)
        val input = if (source.scheme == null || source.scheme == "file") {
            // Without a scheme the string is a path (it may start with "//", which Uri reads as an authority).
            File(if (source.scheme == null) uri else source.path ?: uri).inputStream()
        } else {
            context.contentResolver.openInputStream(source) ?: throw java.io.FileNotFoundException(uri)
        }
        input.use { from -> copy.outputStream().use { to -> from.copyTo(to) } }
        return copy.absolutePath
    }

    /**
     * Drops the upload of the attachment [attachmentId] while the message carrying it is not sent:
     * the upload, the attachment and that message. Returns the ids of the dropped uploads.
     */
    fun cancelUpload(attachmentId: String): List<String> = database.runInTransaction<List<String>> {
        val db = database.openHelper.writableDatabase
        val args = arrayOf(attachmentId)
        val ids = db.query("SELECT attachment_upload.id FROM attachment_upload JOIN message_attachment USING (attachmentId) JOIN message " +
            "ON (message.id = message_attachment.messageId) WHERE attachmentId = ? AND message.serverId IS NULL", args)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        if (ids.isNotEmpty()) {
            db.execSQL("DELETE FROM message WHERE id IN (SELECT messageId FROM message_attachment WHERE attachmentId = ?)", args)
            db.execSQL("DELETE FROM file_upload WHERE id IN (SELECT id FROM attachment_upload WHERE attachmentId = ?)", args)
            db.execSQL("DELETE FROM attachment_upload WHERE attachmentId = ?", args)
            db.execSQL("DELETE FROM message_attachment WHERE attachmentId = ?", args)
            db.execSQL("DELETE FROM attachment WHERE id = ?", args)
        }
        ids
    }

    /** Removes the upload [uploadId] and its link to an attachment. */
    fun deleteUpload(uploadId: String) {
        database.openHelper.writableDatabase.execSQL("DELETE FROM attachment_upload WHERE id = ?", arrayOf(uploadId))
        database.openHelper.writableDatabase.execSQL("DELETE FROM file_upload WHERE id = ?", arrayOf(uploadId))
    }
}
