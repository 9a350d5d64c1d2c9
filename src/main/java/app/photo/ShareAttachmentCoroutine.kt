/*
 * Shares an attachment by posting to the view model's shareEvents from a coroutine in the view
 * model's scope.
 */
package app.photo

import com.quaranix.messenger.android.io.persistence.data.Attachment

import java.io.File

import kotlinx.coroutines.launch

fun Attachment.shareAttachment(viewModel: PhotoDetailsViewModel) {

    viewModel.launch {
        if (localUri != null) {
            // A local file is shared as it is, with an empty type when mimeType is null.
            val photo = File(localUri)
            viewModel.shareEvents.postValue(PhotoEvent.Share(
                    photo,
                    mimeType ?: ""))
        } else {
            val downloadUrl = downloadUrl ?: ""
            val imageLoader = viewModel.imageLoader
            // Blocks until the remote file has been downloaded
            val target = imageLoader.glide.downloadOnly()
                    .load(imageLoader.imageUrlFormatter.formatUrl(downloadUrl))
                    .submit()
            val file: File? = try {
                target.get()
            } catch (e: Exception) {
                null
            } finally {
                imageLoader.glide.clear(target)
            }
            // A failed download posts null instead of an event. A downloaded file with no mimeType
            // is typed application/octet-stream.
            viewModel.shareEvents.postValue(when (file) {
                null ->  null
                else -> PhotoEvent.Share(
                        file,
                        mimeType
                                ?: "application/octet-stream"
                )
            })
        }
    }

}
