/*
 * Takes uploads from the actor's channel one at a time and starts each in turn. A failure on one
 * upload is reported and the loop goes on, while cancellation ends the loop.
 */
package app.sync

import app.model.FileUpload
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ActorScope

internal class StartLoopContinuation(private val uploader: UploadManager) {

    suspend fun run(scope: ActorScope<FileUpload>) {
        for (fileUpload in scope.channel) {
            try {
                uploader.startUpload(fileUpload)
            } catch (e: CancellationException) {
                // let cancellations propagate
                throw e
            } catch (t: Throwable) {
                uploader.errorHandler.handle(t)
            }
        }
    }
}
