package app.download2

import cg.a_2
import cg.f_2
import cg.h_2
import gg.x_2
import lg.t_2

class DownloadStateTracker(id: Int, namespace: String) : f_2 {

    private val listeners = mutableSetOf<h_2>()

    /**
     * Volatile so a thread reading it sees the list from the latest update.
     */
    @Volatile
    var downloads: List<a_2> = listOf()

    var queuedDownloads: List<a_2> = listOf()
    var addedDownloads: List<a_2> = listOf()
    var pausedDownloads: List<a_2> = listOf()
    var downloadingDownloads: List<a_2> = listOf()
    var completedDownloads: List<a_2> = listOf()
    var cancelledDownloads: List<a_2> = listOf()
    var failedDownloads: List<a_2> = listOf()
    var deletedDownloads: List<a_2> = listOf()
    var removedDownloads: List<a_2> = listOf()

    fun updateDownloads(newDownloads: List<a_2>, updatedDownload: a_2?, reason: t_2) {
        downloads = newDownloads
        // Every list is rebuilt from scratch, so each download sits only in the list for its
        // current status.
        queuedDownloads = newDownloads.filter { it.m() == com.tonyodev.fetch2.Status.QUEUED }
        addedDownloads = newDownloads.filter { it.m() == com.tonyodev.fetch2.Status.ADDED }
        pausedDownloads = newDownloads.filter { it.m() == com.tonyodev.fetch2.Status.PAUSED }
        downloadingDownloads = newDownloads.filter { it.m() == com.tonyodev.fetch2.Status.DOWNLOADING }
        completedDownloads = newDownloads.filter { it.m() == com.tonyodev.fetch2.Status.COMPLETED }
        cancelledDownloads = newDownloads.filter { it.m() == com.tonyodev.fetch2.Status.CANCELLED }
        failedDownloads = newDownloads.filter { it.m() == com.tonyodev.fetch2.Status.FAILED }
        deletedDownloads = newDownloads.filter { it.m() == com.tonyodev.fetch2.Status.DELETED }
        removedDownloads = newDownloads.filter { it.m() == com.tonyodev.fetch2.Status.REMOVED }

        // Block updates still refresh the stored lists but notify no listener.
        if (reason != t_2.DOWNLOAD_BLOCK_UPDATED) {
            // Posted, so listeners run later via x_2.c, not inside this call.
            x_2.c.post {
                // Held while iterating, so code synchronizing on the set cannot change it
                // mid-loop.
                synchronized(listeners) {
                    listeners.forEach { listener ->
                        listener.b(newDownloads, reason)

                        // Every listener gets the full list, and the per-download callback too if
                        // one was given.
                        if (updatedDownload != null) {
                            listener.a(newDownloads, updatedDownload, reason)
                        }
                    }
                }
            }
        }
    }
}
