/*
 * Derives the main API client from the OkHttpClient qualified "BaseHttpClient". newBuilder shares
 * that client's connection pool and settings, and five application interceptors plus one network
 * interceptor are then appended. Application interceptors run in the order added, so headers, auth
 * and CSRF are applied before the offline-cache and error-response steps see the request.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.network.AppHeadersInterceptor
import app.network.AuthInterceptor
import app.network.CacheControlInterceptor
import app.network.CsrfInterceptor
import app.network.ErrorResponseInterceptor
import app.network.OfflineCacheInterceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin single definition deriving an OkHttpClient from the "BaseHttpClient" one,
 * with the app's interceptors added.
 */
object HttpClientProvider2 : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): OkHttpClient {
        return scope.get<OkHttpClient>(named("BaseHttpClient")).newBuilder().apply {
            addInterceptor(scope.get<AppHeadersInterceptor>())
            addInterceptor(scope.get<AuthInterceptor>())
            addInterceptor(scope.get<CsrfInterceptor>())
            addInterceptor(scope.get<OfflineCacheInterceptor>())
            addInterceptor(scope.get<ErrorResponseInterceptor>())
            // As a network interceptor, CacheControlInterceptor sees only real network exchanges,
            // so responses served from cache skip it.
            addNetworkInterceptor(scope.get<CacheControlInterceptor>())
        }.build()
    }
}
