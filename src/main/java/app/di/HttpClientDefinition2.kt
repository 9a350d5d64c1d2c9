/*
 * Builds a LoggingBypassInterceptor around an HTTP logging interceptor that writes each message
 * through LogcatPrinter.
 */
package app.di

import app.network.LoggingBypassInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpClientDefinition2 : (Scope, ParametersHolder) -> LoggingBypassInterceptor {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): LoggingBypassInterceptor {
        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor(LogcatPrinter)
        // Level NONE makes the wrapped interceptor log no requests or responses.
        logging.level = HttpLoggingInterceptor.Level.NONE

        return LoggingBypassInterceptor(logging)
    }
}
