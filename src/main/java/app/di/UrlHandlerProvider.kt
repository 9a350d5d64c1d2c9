package app.di

import app.network.CrashReportingInterceptor
import app.crash.CrashProxy
import org.koin.core.scope.Scope

object UrlHandlerProvider : Function2<Scope, un.a_2, Any?> {
    override fun invoke(`$this$single`: Scope, it: un.a_2): Any? {
        // The interceptor gets the CrashProxy resolved from this same scope.
        return CrashReportingInterceptor(`$this$single`.get(CrashProxy::class, null, null))
    }
}
