package app.crash

/**
 * Where crash reports go: the breadcrumbs and keys sent with them, and exceptions recorded without
 * a crash.
 */
interface CrashProxy {
    fun log(msg: String)

    fun setLastRequest(value: String)

    fun addFailedRequestPath(value: String)

    fun logWithCode(priority: Int, tag: String?, msg: String)

    fun setEnabled(enabled: Boolean)

    fun setTenantDomain(domain: String)

    fun recordException(throwable: Throwable?)
}
