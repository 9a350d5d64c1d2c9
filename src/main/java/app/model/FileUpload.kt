package app.model

import com.quaranix.messenger.android.io.model.UploadState

data class FileUpload(
    @JvmField
    val id: String,
    @JvmField
    val serverUid: String? = null,

    @JvmField
    val localUri: String,
    @JvmField
    val filename: String? = null,
    @JvmField
    val contentType: String? = null,
    @JvmField
    val length: Long? = null,

    @JvmField
    val created: Long,
    @JvmField
    val uploaded: Long? = null,
    @JvmField
    val uploadState: UploadState = UploadState.WAITING,

    @JvmField
    var sendOriginalFile: Boolean = false
) {
    /**
     * Placeholder with empty ids and a zero timestamp, built once on first access.
     */
    companion object {
        val default by lazy {
            FileUpload(
                "",
                null,
                "",
                null,
                null,
                null,
                0,
                null,
                UploadState.WAITING,
                false
            )
        }

        val voiceMessagePattern = Regex("voicemessage.*\\.m4a")
    }

    /** This value indicates that this file should be sent as the original (not internally compressed) */
    val forceOriginal: Boolean get() = sendOriginalFile

    /** The file name under the name the upload manager reads. */
    val fileName: String? get() = filename

    /**
     * Elvis binds tighter than <, so a null length counts as small; 204799 bytes gives 199 and is
     * small, 204800 gives 200 and is not.
     */
    val isSmall: Boolean get() = forceOriginal || length?.div(1024) ?: 0 < 200
}
