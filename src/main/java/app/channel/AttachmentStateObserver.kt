/*
 * Callable that, when invoked, wires a message bubble's attachment to its upload state. It builds
 * one callback per transfer state and maps the state LiveData from the adapter's file transfer
 * manager through TransferStateMapper. It then passes the result to observeOnce under the
 * adapter's holder lifecycle owner.
 */
package app.channel

import androidx.lifecycle.map
import app.data.observeOnce
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter

internal class AttachmentStateObserver(
        private val source: MessageBubbleViewHolder<*>,
        private val adapter: MessageContactAdapter
) : () -> Any? {

    override fun invoke(): Any? {
        val message = source.message
        // A holder with no message yet is skipped, and the result is null either way.
        if (message != null) {
            val idleCallback = TransferIdleCallback(adapter, message)
            val doneCallback = TransferDoneCallback(adapter, message)
            val failedCallback = TransferFailedCallback(adapter, message)
            val pendingCallback = TransferPendingCallback(adapter, message)
            val runningCallback = TransferRunningCallback(adapter, message)
            val transferState = adapter.fileTransferManager.observeUploadState(message.attachment).map(
                    TransferStateMapper(pendingCallback, runningCallback, message, doneCallback, failedCallback, idleCallback)::apply
            )
            transferState.observeOnce(adapter.holderLifecycleOwner, ChannelCallbacks.TRANSFER_STATE)
        }
        return null
    }
}
