package app.sync

import android.webkit.MimeTypeMap
import java.net.URLConnection

/** Tells MIME types and file extensions apart from one another. */
class MimeTypeGuesser {

    /** The file extension of [mimeType], without the dot; null when it is unknown. */
    fun guessExtension(mimeType: String?): String? =
        mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }

    fun guess(mimeType: String?): String? = guessExtension(mimeType)

    /** The MIME type of the file at [path] (a path or uri), from its extension; null when unknown. */
    fun guessMimeType(path: String?): String? {
        if (path.isNullOrBlank()) return null
        val extension = MimeTypeMap.getFileExtensionFromUrl(path).ifEmpty { path.substringAfterLast('.', "") }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
            ?: URLConnection.guessContentTypeFromName("file.$extension")
    }
}
