package app.logging

import app.crash.CrashProxy
import ie.d_2
import me.g_2
import me.t_2

/**
 * Crashlytics logger.
 */
class CrashlyticsLogger(val crashlytics: d_2) : CrashProxy {

    /**
     * Grows with every failed path; the whole list is re-sent, joined by "; ".
     */
    val failedRequestPaths: MutableList<String> = ArrayList()

    @JvmField
    var enabled = true

    override fun log(msg: String) {
        if (enabled) crashlytics.a(msg)
    }

    override fun setLastRequest(value: String) {
        if (enabled) crashlytics.b("LastRequest", value)
    }

    override fun addFailedRequestPath(value: String) {
        if (enabled) {
            // The lock keeps each add and the joined value it reports in step across threads.
            synchronized(failedRequestPaths) {
                failedRequestPaths.add(value)
                crashlytics.b("FailedRequestPath", failedRequestPaths.joinToString("; "))
            }
        }
    }

    /**
     * priority and tag are ignored; only msg is logged.
     */
    override fun logWithCode(priority: Int, tag: String?, msg: String) {
        if (enabled) crashlytics.a(msg)
    }


    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setTenantDomain(domain: String) {
        if (enabled) crashlytics.b("TenantDomain", domain)
    }

    override fun recordException(throwable: Throwable?) {
        // A null throwable is dropped without any report.
        if (enabled && throwable != null) {
            // Hands the exception with the current thread and time to the Crashlytics controller's executor
            val controller = crashlytics.a.f
            val thread = Thread.currentThread()
            val currentTimeMillis = System.currentTimeMillis()
            val executor = controller.e
            val event = t_2(controller, currentTimeMillis, throwable, thread)
            executor.b(g_2(executor, event))
        }
    }
}
