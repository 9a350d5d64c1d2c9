/*
 * Gets the download list from fetch and collects the IDs whose file path is set but missing on
 * disk. It then removes each of those downloads from fetch and from the scheduled-deletion table,
 * all inside a coroutine launched on the worker's scope.
 */
package cleanup

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func
import logging.Logger2 as Logger
import kotlinx.coroutines.launch

/*
Removes downloads whose files no longer exist from fetch and from the database.
 */
class DownloadsCallback(
    val worker: StorageCleanupWorker2
): Func<List<Download>> {

    override fun call(downloads: List<Download>) {
        worker.launch {
            val removeIds = mutableListOf<Int>()
            downloads.forEach { download ->
                val file = download.fileUri
                val filePath = file.path
                // A null path is skipped rather than removed, since there is no file to check.
                if (filePath == null || worker.ioUtils.fileExists(filePath)) {
                    return@forEach
                }
                removeIds += download.id
            }
            removeIds.forEach { downloadId ->
                Logger.info("Want to remove from fetch with ID $downloadId")
                worker.fetch.remove(downloadId)
                worker.database.findScheduledDeletionDao().deleteByDownloadId(downloadId)
            }
        }
    }

}
