package app.sync

import android.app.Application
import android.content.ContentResolver
import java.io.File
import app.common2.IdGenerator

/**
 * Local storage for files that are about to be uploaded, kept in the cache directory.
 */
class UploadStorage(val contentResolver: ContentResolver, private val application: Application, val uniqueable: IdGenerator, val mimeTypeGuesser: MimeTypeGuesser) {

    val context: Application get() = application

    /**
     * Creates cacheDir/uploads and any missing parents. Does nothing when the directory already
     * exists.
     */
    fun ensureUploadsDir() {
        val fileSeparator = File.separator
        val cacheDir = File("${application.cacheDir}${fileSeparator}uploads${fileSeparator}")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
    }
}
