/*
 * Declares a Runnable download task that exposes the download it works on. Its retry flag, pause
 * flag and event listener are set from outside.
 */
package app.download

import com.tonyodev.fetch2.Download as DownloadItem
import com.tonyodev.fetch2core.DownloadBlock as DownloadSegment

interface DownloadRunnable : Runnable {
    fun setRetryable(retryable: Boolean)
    fun setPaused(paused: Boolean)
    fun setListener(listener: DownloadListener2)
    fun getDownloadInfo(): DownloadItem

    /**
     * Receives the task's events. The block callbacks carry the segments and their count, and
     * progress carries downloaded and total bytes.
     */
    interface DownloadListener2 {
        fun onError(download: DownloadItem, error: com.tonyodev.fetch2.Error, throwable: Throwable)
        fun onBlocksQueued(download: DownloadItem, blocks: List<DownloadSegment>, blockCount: Int)
        fun onBlockCompleted(download: DownloadItem, block: DownloadSegment, blockCount: Int)
        fun onProgress(download: DownloadItem, downloadedBytes: Long, totalBytes: Long)
        fun onStarted(download: DownloadItem)
        fun onCompleted(download: DownloadItem)
    }
}
