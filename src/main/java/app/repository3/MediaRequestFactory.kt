/*
 * Builds upload request bodies from a local file path and MIME type, compressing some images
 * before they are sent.
 */
package app.repository3

import app.chat.attachment.isImageMimeType
import app.sync.UploadItem
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.FileRequestBody
import com.quaranix.messenger.android.util.FileCompressor
import timber.log.Timber
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType

class MediaRequestFactory
(
    private val coyoApiInterface: CoyoApiInterface,
    private val imageCompressor: FileCompressor,
) {
    /** The API that the uploads are sent to. */
    val coyoApi: CoyoApiInterface get() = coyoApiInterface

    fun createRequestBody(mimeType: String, uri: String, isAttachment: Boolean): UploadItem {
        // Only non-GIF images outside attachments are compressed. For example, image/png with
        // isAttachment false is compressed, while image/gif or any attachment uses the file at uri
        // unchanged.
        return if (mimeType.isImageMimeType() && mimeType != "image/gif" && !isAttachment) {
            FileRequestBody(mimeType.toMediaType(), getCompressedFile(uri))
        } else {
            FileRequestBody(mimeType.toMediaType(), File(uri))
        }
    }

    private fun getCompressedFile(file: String): File {
        try {
            return imageCompressor.compress(File(file))
        } catch (e: IOException) {
            // After an IOException during compression, the original file is used, so the upload
            // still proceeds.
            Timber.e(e)
            return File(file)
        }
    }

    enum class ImageType {
        AVATAR,
        COVER
    }
}
