package app.channel

import androidx.arch.core.util.Function
import androidx.lifecycle.Observer
import app.channel.store.ChannelMessage
import app.sync.AttachmentUploadManager.UploadState2
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

/** A tap on an attachment that is not on the device yet: fetch it and show it when done. */
class TransferIdleCallback(private val adapter: MessageContactAdapter, private val message: ChannelMessage) : () -> Unit {
    override fun invoke() = adapter.attachmentOption.onAttachmentRetry(message.attachment)
}

/** A tap on a transferred attachment opens it. */
class TransferDoneCallback(private val adapter: MessageContactAdapter, private val message: ChannelMessage) : () -> Unit {
    override fun invoke() = adapter.attachmentOption.onAttachmentPreview(message.attachment)
}

/** A tap on a failed transfer tries it again. */
class TransferFailedCallback(private val adapter: MessageContactAdapter, private val message: ChannelMessage) : () -> Unit {
    override fun invoke() = adapter.attachmentOption.onAttachmentRetry(message.attachment)
}

/** A tap on a queued transfer cancels it. */
class TransferPendingCallback(private val adapter: MessageContactAdapter, private val message: ChannelMessage) : () -> Unit {
    override fun invoke() = adapter.attachmentOption.onAttachmentCancel(message.attachment)
}

/** A tap on a running transfer cancels it. */
class TransferRunningCallback(private val adapter: MessageContactAdapter, private val message: ChannelMessage) : () -> Unit {
    override fun invoke() = adapter.attachmentOption.onAttachmentCancel(message.attachment)
}

/** Picks the tap action of an attachment message from its transfer state. */
class TransferStateMapper(
    private val pending: () -> Unit,
    private val running: () -> Unit,
    private val message: ChannelMessage,
    private val done: () -> Unit,
    private val failed: () -> Unit,
    private val idle: () -> Unit
) : Function<UploadState2, () -> Unit> {
    override fun apply(state: UploadState2): () -> Unit = when (state) {
        UploadState2.Enqueued -> pending
        is UploadState2.Running, is UploadState2.Progress -> running
        UploadState2.Succeeded -> done
        UploadState2.Failed, UploadState2.Cancelled -> failed
        // A local attachment (one the user sent) needs no transfer to be opened.
        else -> if (message.attachment.isLocal()) done else idle
    }
}

object ChannelCallbacks {
    /** Runs the tap action picked for the transfer state. */
    @JvmField
    val TRANSFER_STATE = Observer<() -> Unit> { action -> action() }
}
