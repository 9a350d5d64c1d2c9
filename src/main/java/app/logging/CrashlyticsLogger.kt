/*
 * Passes crash-reporting calls to FirebaseCrashlytics as log lines, custom keys and recorded
 * exceptions, but only while enabled is true. It starts true, and calls made while it is false are
 * dropped, not queued.
 */
package app.logging

import app.crash.CrashProxy
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crashlytics logger.
 */
class CrashlyticsLogger(val crashlytics: FirebaseCrashlytics) : CrashProxy {

    /**
     * Accumulates the failed paths reported while enabled, and the whole list is re-sent as a
     * single custom key.
     */
    val failedRequestPaths: MutableList<String> = ArrayList()

    @JvmField
    var enabled = true

    override fun log(msg: String) {
        if (enabled) crashlytics.log(msg)
    }

    override fun setLastRequest(value: String) {
        if (enabled) crashlytics.setCustomKey("LastRequest", value)
    }

    override fun addFailedRequestPath(value: String) {
        if (enabled) {
            // The lock keeps the add and the join in step, so paths a then b yield "a; b".
            synchronized(failedRequestPaths) {
                failedRequestPaths.add(value)
                crashlytics.setCustomKey("FailedRequestPath", failedRequestPaths.joinToString("; "))
            }
        }
    }

    /**
     * Priority and tag are ignored, and only the message is logged.
     */
    override fun logWithCode(priority: Int, tag: String?, msg: String) {
        if (enabled) crashlytics.log(msg)
    }


    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setTenantDomain(domain: String) {
        if (enabled) crashlytics.setCustomKey("TenantDomain", domain)
    }

    /**
     * Null throwables are skipped silently.
     */
    override fun recordException(throwable: Throwable?) {
        if (enabled && throwable != null) {
            crashlytics.recordException(throwable)
        }
    }
}
