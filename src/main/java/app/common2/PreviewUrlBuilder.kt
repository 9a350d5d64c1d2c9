package app.common2

import android.net.Uri
import app.chat.attachment.isImageMimeType
import app.channel.store.SessionPrefs
import app.sync.PreviewManager

class PreviewUrlBuilder(
    private val sharedPrefsStorage: SessionPrefs,
    private val previewManager: PreviewManager
) {

    /**
     * Only pass a mimeType if you want to exclude mime-types which are not accepted.
     */
    fun buildPreviewUrl(url: String, mimeType: String? = null, previewSize: String? = "L"): String {
        // Without a mimeType, accepted stays empty and no format parameter is added.
        val accepted = mimeType?.let {
            previewManager.getCapabilities()[it].orEmpty().firstOrNull { it.isImageMimeType() } // choose one image mime type
        }.orEmpty()

        // url is appended right after the session domain, so it is expected to start with a slash.
        val builder = Uri.parse("https://${sharedPrefsStorage.domain}$url").buildUpon()

        // Passing null omits the type parameter; the default asks for "L".
        if (previewSize != null) {
            builder.appendQueryParameter("type", previewSize)
        }
        // request only image formats
        if (!accepted.isBlank()) {
            builder.appendQueryParameter("format", accepted)
        }
        return builder.build().toString()
    }
}
