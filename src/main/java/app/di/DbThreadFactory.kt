package app.di

import java.util.concurrent.ThreadFactory

/**
 * Thread factory for giving db threads a high priority. This is more
 * of a hint than a guarantee.
 */
internal class DbThreadFactory : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable).apply {
            // 9 is one below Thread.MAX_PRIORITY.
            priority = 9
            // For example, Thread-4 becomes DbThread-4.
            name = "Db$name"
        }
    }
}
