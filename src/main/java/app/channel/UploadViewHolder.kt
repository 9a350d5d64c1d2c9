/*
 * Base holder for upload rows: subclasses bind an upload, and updateProgress shows the progress
 * container only while the upload is in the UPLOADING state, observing that upload's progress
 * under the holder's lifecycle owner.
 */
package app.channel

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.sync.UploadManager
import app.ui.clicks.ObserverDispatcher
import com.quaranix.messenger.android.io.model.UploadState
import app.model.FileUpload

abstract class UploadViewHolder(
        view: View,
        val lifecycleOwner: LifecycleOwner,
        val fileUploader: UploadManager
) : RecyclerView.ViewHolder(view) {

    /**
     * Removes the progress observer added by the last updateProgress call; it is null while
     * nothing is being observed.
     */
    private var stopObserving: (() -> Unit)? = null

    abstract fun bindUpload(upload: FileUpload)

    fun updateProgress(upload: FileUpload, progressBarContainer: ViewGroup, progressBar: ProgressBar) {
        // The previous observer is dropped first, so a recycled holder does not keep driving its
        // bar from an earlier upload's progress.
        stopObserving?.invoke()
        stopObserving = null
        when (upload.uploadState) {
            UploadState.QUEUED,
            UploadState.COPIED,
            UploadState.UPLOADED,
            UploadState.ERROR,
            UploadState.WAITING -> progressBarContainer.visibility = View.GONE
            UploadState.UPLOADING -> {
                progressBarContainer.visibility = View.VISIBLE
                // When getUploadProgress returns null, the container is still shown but the bar
                // receives no updates.
                fileUploader.getUploadProgress(upload.id)?.let { progress ->
                    val observer = ObserverDispatcher(progressBar)
                    progress.observe(lifecycleOwner, observer)
                    stopObserving = { progress.removeObserver(observer) }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }
}
