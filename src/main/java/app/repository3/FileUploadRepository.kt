package app.repository3

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.model.FileUpload
import app.sync.UploadHandler
import app.sync.UploadManager
import io.reactivex.Single

// Desc: File upload repository

class FileUploadRepository
(
    private val coyoApiInterface: CoyoApiInterface,
    private val fileUploader: UploadManager,
) {
    /** The REST client, for the avatar and cover calls made beside the uploads. */
    val coyoApi: CoyoApiInterface get() = coyoApiInterface

    // Upload logic lives in the UploadHandler, which gets this user, file and image type.
    fun upload(userId: String, fileUpload: FileUpload, imageType: MediaRequestFactory.ImageType): Single<Unit> =
        Single.create(UploadHandler(fileUploader, fileUpload, userId, imageType))
}
