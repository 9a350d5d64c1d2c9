/*
 * Shows a file message in a FileMessageBubble and keeps that bubble in step with the upload state
 * of the message's attachment. On each bind the base class binds the message first. Then the
 * bubble gets the new attachment, and the LiveData observation moves from the previous attachment
 * to the new one, tied to the holder's lifecycle owner.
 */
package app.channel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.chat.attachment.FileMessageBubble
import app.image.AvatarImageLoader
import app.sync.AttachmentUploadManager
import app.ui.clicks.ObserverDispatcher
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import app.time.TimeRenderer
import app.channel.store.ChannelMessage

/**
 * View holder for *File* messages; observes the upload state of the shown attachment.
 */
internal class AttachmentMessageViewHolder(
    context: Context,
    onAvatarClicked: ChannelEventListener,
    imageLoader: AvatarImageLoader,
    val lifecycleOwner: LifecycleOwner,
    val fileTransferManager: AttachmentUploadManager,
    timeRenderer: TimeRenderer,
    channelType: ChannelType
) : MessageBubbleViewHolder<FileMessageBubble>(
    context,
    { FileMessageBubble(context, onAvatarClicked = onAvatarClicked::onAvatarClicked) }, timeRenderer, channelType
) {

    // The same observer instance is reused across binds, so it can be removed from the old
    // LiveData before it is added to the new one.
    private val attachmentObserver: Observer<Any?> = ObserverDispatcher(this)
    private var attachmentData: LiveData<AttachmentUploadManager.UploadState2>? = null

    override fun bind(channelMessage: ChannelMessage?) {
        super.bind(channelMessage)
        // When message is null after the base bind, the bubble keeps its old attachment and the
        // earlier observer registration stays active.
        message?.let {
            view.attachment = it.attachment
            // Removing first stops a recycled holder from getting updates for an attachment it no
            // longer shows. On the first bind attachmentData is null and nothing is removed.
            attachmentData?.removeObserver(attachmentObserver)
            attachmentData = fileTransferManager.observeUploadState(it.attachment).also {
                it.observe(lifecycleOwner, attachmentObserver)
            }
        }
    }
}
