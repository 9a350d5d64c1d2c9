package app.repository3

import app.chat.attachment.isImageMimeType
import app.sync.UploadItem
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.FileRequestBody
import com.quaranix.messenger.android.util.FileCompressor
import eo.a_2
import java.io.File
import java.io.IOException
import xl.a0_2

class MediaRequestFactory
(
    private val coyoApiInterface: CoyoApiInterface,
    private val imageCompressor: FileCompressor,
) {
    fun createRequestBody(mimeType: String, uri: String, isAttachment: Boolean): UploadItem {
        // Only non-attachment images other than GIFs are compressed. GIFs and attachments are sent
        // from the original file.
        return if (mimeType.isImageMimeType() && mimeType != "image/gif" && !isAttachment) {
            FileRequestBody(a0_2.a_2.a(mimeType), getCompressedFile(uri))
        } else {
            FileRequestBody(a0_2.a_2.a(mimeType), File(uri))
        }
    }

    // On IOException the exception goes to a_2.d and the uncompressed original file is returned,
    // so the upload still proceeds.
    private fun getCompressedFile(file: String): File {
        try {
            return imageCompressor.compress(File(file))
        } catch (e: IOException) {
            a_2.d(e)
            return File(file)
        }
    }

    enum class ImageType {
        AVATAR,
        COVER
    }
}
