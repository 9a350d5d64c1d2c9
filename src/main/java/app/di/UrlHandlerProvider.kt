/*
 * Creates the CrashReportingInterceptor with the CrashProxy resolved from the scope.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.network.CrashReportingInterceptor
import app.crash.CrashProxy
import org.koin.core.scope.Scope

object UrlHandlerProvider : Function2<Scope, ParametersHolder, CrashReportingInterceptor> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): CrashReportingInterceptor {
        // The CrashProxy lookup is unqualified, so this uses the scope's only unqualified
        // CrashProxy definition.
        return CrashReportingInterceptor(`$this$single`.get(CrashProxy::class, null, null))
    }
}
