package app.sync

import app.model.FileUpload
import io.reactivex.functions.Function

/** The id of a file upload. */
class UploadIdMapper : Function<FileUpload, String> {
    override fun apply(upload: FileUpload): String = upload.id

    companion object {
        @JvmField
        val INSTANCE = UploadIdMapper()
    }
}
