package app.sync

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ActorScope

/** Coroutine body of ModelSyncer.startSyncLoop.
 * For every item received on the actor channel it runs the channel sync and the contact sync
 * in parallel and waits for both. Errors other than cancellation go to the error handler;
 * syncActionChannel is cleared when the loop ends.
 */
class SyncLoopCoroutine(private val modelSyncer: ModelSyncer) {
    suspend operator fun invoke(scope: ActorScope<*>) {
        try {
            val it = scope.channel.iterator()
            while (it.hasNext()) {
                // The received value is ignored; each item triggers one full round. Later items
                // wait until both syncs finish.
                it.next()
                val deferred = modelSyncer.async { modelSyncer.channelSyncTask() }
                val deferred2 = modelSyncer.async { modelSyncer.syncContactsCoroutine() }
                awaitAll(deferred, deferred2)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            modelSyncer.errorHandler.handle(e)
        } finally {
            // Cleared on every exit, including cancellation.
            modelSyncer.syncActionChannel = null
        }
    }
}
