/*
 * Derives a second OkHttpClient from the "BaseHttpClient" one with only the header, CSRF and
 * error-response interceptors. Unlike HttpClientProvider2, it adds no auth, offline-cache or
 * cache-control interceptors.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import java.util.concurrent.TimeUnit
import app.network.AppHeadersInterceptor
import app.network.CsrfInterceptor
import app.network.ErrorResponseInterceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin single definition deriving an OkHttpClient from the "BaseHttpClient" one,
 * with a 10 second ping interval.
 */
object PollingHttpClientProvider : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): OkHttpClient {
        return scope.get<OkHttpClient>(named("BaseHttpClient")).newBuilder().apply {
            addInterceptor(scope.get<AppHeadersInterceptor>())
            addInterceptor(scope.get<CsrfInterceptor>())
            addInterceptor(scope.get<ErrorResponseInterceptor>())
            // OkHttp sends a ping every 10 seconds on HTTP/2 and web socket connections. It fails
            // the connection when the matching pong does not arrive in time.
            pingInterval(10, TimeUnit.SECONDS)
        }.build()
    }
}
