/*
 * For the message bound to a bubble holder, produces a LiveData of the options to show for it, or
 * null when no message is bound. It first builds six options, each with a string, an icon and an
 * action tied to the adapter and the message. It then observes the upload state of the message's
 * attachment and corrects it through onDevice. Each corrected value goes, with the six options, to
 * MessageOptionsSupplier, and that result is mapped again through LiveDataFunction with the
 * fragment manager.
 */
package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.livedata.LiveDataFunction
import app.livedata.Transformations
import app.sync.AttachmentUploadManager.UploadState2
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import java.io.File

class MessageOptionsSource(
    private val holder: MessageBubbleViewHolder<*>,
    private val adapter: MessageContactAdapter
) : () -> LiveData<*>? {

    override fun invoke(): LiveData<*>? {
        // A placeholder holder has a null message, so it yields no options at all.
        val message = holder.message ?: return null
        val fragmentManager = adapter.fragmentManager

        val downloadAttachment = ItemOption(
            R.string.state_download,
            R.drawable.ic_download_message_attachment,
            action = ContactRemoveAction(adapter, message)
        )
        val copyText = ItemOption(
            R.string.shared_copy_to_clipboard,
            R.drawable.ic_copy_message_text,
            action = OpenLinkAction(message)
        )
        val shareAttachment = ItemOption(
            R.string.shared_share_attachment,
            R.drawable.ic_share_message_media,
            action = ContactUpdateAction(adapter, message)
        )
        val cancelDownload = ItemOption(
            R.string.fetch_notification_download_cancel,
            R.drawable.ic_cancel_loading_attachment,
            action = ContactClickAction(adapter, message)
        )
        val cancelUpload = ItemOption(
            R.string.state_upload_cancel,
            R.drawable.ic_cancel_loading_attachment,
            action = MessageContactAdapterLambda(adapter, message)
        )
        // Only the delete option passes a style, given positionally before its action.
        val delete = ItemOption(
            R.string.shared_delete,
            R.drawable.ic_delete_message,
            R.style.BottomSheetOption_Delete,
            UpdateAttachmentStatusAction(adapter, message)
        )

        // Every emitted upload state is corrected by onDevice before MessageOptionsSupplier sees
        // it.
        val transferStatus = adapter.fileTransferManager.observeUploadState(message.attachment).map { onDevice(adapter, message.attachment, it) }

        val options = Transformations.map(
            Transformations.map(transferStatus, MessageOptionsSupplier(
                adapter,
                message,
                copyText,
                delete,
                downloadAttachment,
                cancelUpload,
                cancelDownload,
                shareAttachment
            )),
            LiveDataFunction(fragmentManager)
        )

        return options
    }

}

/** Transformations.map for a Function object, such as the options supplier. */
private fun <X, Y> Transformations.map(source: LiveData<X>, mapFunction: androidx.arch.core.util.Function<in X, out Y>): LiveData<Y> =
    source.map { mapFunction.apply(it) }

/**
 * [state] as the options read it: the idle state (None) offers the file at hand, the unknown one its download. A received
 * file (kept by the server, no local file of its own) has no transfer either way, so whether it is in the cache tells them apart.
 */
private fun onDevice(adapter: MessageContactAdapter, attachment: Attachment, state: UploadState2): UploadState2 = when {
    // The state passes through unchanged if it is neither None nor Unknown, or if the attachment
    // is not local, or if its localUri is non-blank; e.g. a local attachment with a blank localUri
    // in state Unknown falls through to the cache check.
    state != UploadState2.None && state != UploadState2.Unknown || !attachment.isLocal() || !attachment.localUri.isNullOrBlank() -> state
    // The cache path comes from the transfer manager, and an existing file there maps the state to
    // None.
    File(adapter.fileTransferManager.buildCachePath(attachment)).exists() -> UploadState2.None
    else -> UploadState2.Unknown
}
