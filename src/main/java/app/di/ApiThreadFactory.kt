/*
 * Names and prioritises the threads made for API work.
 */
package app.di

import java.util.concurrent.ThreadFactory

internal class ApiThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable)
        // Priority 4 is one below Thread.NORM_PRIORITY (5).
        thread.priority = 4
        // The default name is read after construction, so Thread-3 becomes ApiThread-3.
        thread.name = "Api${thread.name}"
        return thread
    }
}
