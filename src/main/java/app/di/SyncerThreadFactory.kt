package app.di

import java.util.concurrent.ThreadFactory

/**
 * Thread factory for setting the thread priority of syncers to the lowest possible. This is more
 * of a hint than a guarantee.
 */
internal class SyncerThreadFactory : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable).apply {
            // 1 equals Thread.MIN_PRIORITY.
            priority = 1
            // Prefixes the default name, so Thread-3 becomes SyncerThread-3.
            name = "Syncer$name"
        }
    }
}
