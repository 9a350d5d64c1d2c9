/*
 * Each call runs the syncer's storageCleanup once; the scope argument is not read.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope

/** Coroutine body of ModelSyncer.runStorageCleanup. */
class StorageCleanupCoroutine(private val modelSyncer: ModelSyncer) {
    suspend operator fun invoke(scope: CoroutineScope) {
        modelSyncer.storageCleanup.run()
    }
}
