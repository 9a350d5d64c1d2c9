/*
 * Sends pending messages each time the observed message count emits. The flow starts with 0, so a
 * send pass runs right away. On upstream errors it logs, reports, waits and resubscribes. Each
 * pass loads the messages waiting to be sent and posts only those whose uploads are complete.
 */
package app.channel

import logging.Logger2
import app.repository.MessageCountFlow
import app.sync.retryIO
import com.quaranix.messenger.android.io.model.UploadState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen

class MessageSendingJob(private val sender: MessageSendingScope) {
    suspend fun run() {
        MessageCountFlow(sender.messagesDaoWrapper.messageDao.observeTagCount())
            .onStart { emit(0) }
            .retryWhen { cause, attempt ->
                Logger2.log("Retry message sending, attempt $attempt, cause: ${cause.localizedMessage}")
                sender.errorHandler.handle(cause)
                // The wait is attempt × 1000 ms, capped at 30 s: attempt 0 waits 0 ms, attempt 3
                // waits 3000 ms and attempt 40 waits 30000 ms. Returning true keeps retrying
                // without end.
                delay((attempt * 1000).coerceAtMost(30_000))
                true
            }
            .catch { t -> sender.errorHandler.handle(t) }
            .collect(PendingCollector(sender))
    }

    private class PendingCollector(private val scope: MessageSendingScope) : FlowCollector<Int> {
        /**
         * The emitted value is ignored; every emission triggers a full scan of pending messages.
         */
        override suspend fun emit(value: Int) {
            sendPending()
        }

        private suspend fun sendPending() {
            try {
                retryIO {
                    // The load and the posting both run inside retryIO, and nothing happens when
                    // the list is empty.
                    val pending = scope.messagesDaoWrapper.loadMessagesWithAttachmentsToSend()
                    pending.takeIf { it.isNotEmpty() }?.let { list ->
                        list
                            // Only messages whose uploads have all finished are sent.
                            .filter {
                                val uploads = it.uploads
                                uploads.isEmpty() || uploads.all { file -> file.fileUpload.uploadState == UploadState.UPLOADED }
                            }
                            .forEach { message ->
                                scope.channelsRepository.postMessage(message)
                            }
                    }
                }
            } catch (e: Exception) {
                // The exception is handled here instead of being rethrown, so emit returns
                // normally and collection goes on.
                scope.errorHandler.handle(e)
            }
        }
    }
}
