/*
 * Declares a closeable handle that shuts downloads down and reports membership, queued, running
 * and cancelled state.
 */
package app.download

import com.tonyodev.fetch2.Download as DownloadItem
import java.io.Closeable

interface DownloadHandle : Closeable {
    fun shutdown()

    fun contains(download: DownloadItem?): Boolean
    fun isQueued(id: Int): Boolean
    fun isRunning(): Boolean
    fun isCancelled(id: Int): Boolean
}
