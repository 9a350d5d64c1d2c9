/*
 * Keeps the latest snapshot of a group of downloads and splits it into one list per status. It
 * then forwards the change to registered group observers on the main thread. updateDownloads
 * replaces every list and then posts a notification, unless the reason is a block update.
 * Observers are held in a set that is locked while they are notified.
 */
package app.download2

import android.os.Handler
import android.os.Looper
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.FetchGroup
import com.tonyodev.fetch2.FetchGroupObserver
import com.tonyodev.fetch2core.Reason

class DownloadStateTracker(id: Int, namespace: String) : FetchGroup {

    private val listeners = mutableSetOf<FetchGroupObserver>()

    @Volatile
    var downloads: List<Download> = listOf()

    var queuedDownloads: List<Download> = listOf()
    var addedDownloads: List<Download> = listOf()
    var pausedDownloads: List<Download> = listOf()
    var downloadingDownloads: List<Download> = listOf()
    var completedDownloads: List<Download> = listOf()
    var cancelledDownloads: List<Download> = listOf()
    var failedDownloads: List<Download> = listOf()
    var deletedDownloads: List<Download> = listOf()
    var removedDownloads: List<Download> = listOf()

    fun updateDownloads(newDownloads: List<Download>, updatedDownload: Download?, reason: Reason) {
        downloads = newDownloads
        // Each list is rebuilt by a fresh filter pass, so a download lands in at most one list,
        // and an empty input empties every list.
        queuedDownloads = newDownloads.filter { it.status == com.tonyodev.fetch2.Status.QUEUED }
        addedDownloads = newDownloads.filter { it.status == com.tonyodev.fetch2.Status.ADDED }
        pausedDownloads = newDownloads.filter { it.status == com.tonyodev.fetch2.Status.PAUSED }
        downloadingDownloads = newDownloads.filter { it.status == com.tonyodev.fetch2.Status.DOWNLOADING }
        completedDownloads = newDownloads.filter { it.status == com.tonyodev.fetch2.Status.COMPLETED }
        cancelledDownloads = newDownloads.filter { it.status == com.tonyodev.fetch2.Status.CANCELLED }
        failedDownloads = newDownloads.filter { it.status == com.tonyodev.fetch2.Status.FAILED }
        deletedDownloads = newDownloads.filter { it.status == com.tonyodev.fetch2.Status.DELETED }
        removedDownloads = newDownloads.filter { it.status == com.tonyodev.fetch2.Status.REMOVED }

        // Block updates still refresh the lists above but are not forwarded to observers.
        if (reason != Reason.DOWNLOAD_BLOCK_UPDATED) {
            // Observers run later on the main looper and receive the newDownloads captured here,
            // even if a newer update has already replaced the fields.
            Handler(Looper.getMainLooper()).post {
                synchronized(listeners) {
                    listeners.forEach { listener ->
                        listener.onChanged(newDownloads, reason)

                        // Each observer gets the plain onChanged first, then the per-download
                        // variant only when a changed download was passed.
                        if (updatedDownload != null) {
                            listener.onChanged(newDownloads, updatedDownload, reason)
                        }
                    }
                }
            }
        }
    }
}
