/*
 * Listens to a Glide image load for one attachment's preview inside a message view holder and sets
 * the holder's image view to a matching preview state. A successful load shows SUCCESS, and any
 * failure other than an HTTP 404 shows FAILED. A 404 instead starts a main-dispatcher coroutine in
 * the holder's scope, which applies the preview manager's current status and then each status
 * arriving on the holder's status channel, both mapped through handlePreviewStatus.
 */
package app.channel

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.chat.attachment.ImageAttachmentView
import com.quaranix.messenger.android.feature.channel.AttachmentWithPreviewMessageViewHolder
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.PreviewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagePreviewLoadingListener(
        val viewHolder: AttachmentWithPreviewMessageViewHolder,
        val attachment: Attachment
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // Only the first HttpException among the root causes is read; a failure with none is
        // handled like a non-404 error.
        val httpException = e!!.rootCauses.firstOrNull { it is HttpException } as? HttpException
        if (httpException == null || httpException.statusCode != 404) {
            viewHolder.previewView.setPreviewStatus(PreviewState.FAILED)
        } else {
            viewHolder.launch(Dispatchers.Main) {
                try {
                    // Current status for this attachment, keyed by the holder's channel id and the
                    // attachment's server id; a null result is skipped.
                    val previewStatus = viewHolder.previewManager.getPreviewStatus(viewHolder.channelId, attachment.serverId)
                    previewStatus?.let { handlePreviewStatus(this@ImagePreviewLoadingListener, it) }
                    // With no status channel the coroutine ends after that lookup; otherwise the
                    // loop suspends for each new status until the channel is closed.
                    for (status in viewHolder.statusChannel ?: return@launch) {
                        handlePreviewStatus(this@ImagePreviewLoadingListener, status)
                    }
                } catch (e: Exception) {
                    // Errors from the lookup or from the channel go to the holder's error handler.
                    viewHolder.errorHandler.handle(e)
                }
            }
        }
        // Returning false lets Glide carry on with its default failure handling on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        viewHolder.previewView.setPreviewStatus(PreviewState.SUCCESS)
        return false
    }

    companion object {

        /**
         * SUCCESS and COMPLETE call markPreviewProcessing rather than setting a SUCCESS state. FAILED and
         * CANNOT_PROCESS both show FAILED.
         */
        fun handlePreviewStatus(listener: ImagePreviewLoadingListener, previewStatus: PreviewStatus) {
            when (previewStatus) {
                PreviewStatus.SUCCESS, PreviewStatus.COMPLETE -> listener.viewHolder.markPreviewProcessing(listener.attachment)
                PreviewStatus.FAILED -> listener.viewHolder.previewView.setPreviewStatus(PreviewState.FAILED)
                PreviewStatus.CANNOT_PROCESS -> listener.viewHolder.previewView.setPreviewStatus(PreviewState.FAILED)
                PreviewStatus.PROCESSING -> listener.viewHolder.previewView.setPreviewStatus(PreviewState.PROCESSING)
            }
        }
    }
}

/** The holder's image view, which shows the preview. */
private val AttachmentWithPreviewMessageViewHolder.previewView: ImageAttachmentView get() = view

/** Shows the preview in the given state. */
private fun ImageAttachmentView.setPreviewStatus(status: PreviewState) {
    previewStatus = status
}
