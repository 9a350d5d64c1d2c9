/*
 * Builds the OkHttpClient with six application interceptors resolved in the scope. It also adds a
 * disk cache in the app's cache directory, with a byte limit taken from the constructor.
 */
package app.di

import app.network.HostOverrideInterceptor
import app.network.ApiContextInterceptor
import app.network.CrashReportingInterceptor
import app.network.LoggingBypassInterceptor
import app.network.RequestMetricsInterceptor
import app.network.TokenRefreshInterceptor
import java.io.File
import kotlin.jvm.internal.Lambda
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OkHttpClientDefinition(private val cacheSize: Long) : Lambda<OkHttpClient>(2), Function2<Scope, ParametersHolder, OkHttpClient> {
    /**
     * OkHttp runs application interceptors in the order they are added. The token refresh
     * interceptor sees each request first and the host override interceptor sees it last, just
     * before OkHttp's own handling. Reordering these calls changes what each interceptor observes.
     * The cache lives in the "coyo_network" folder and cacheSize is in bytes.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(p1.get<TokenRefreshInterceptor>())
        .addInterceptor(p1.get<RequestMetricsInterceptor>())
        .addInterceptor(p1.get<CrashReportingInterceptor>())
        .addInterceptor(p1.get<LoggingBypassInterceptor>())
        .addInterceptor(p1.get<ApiContextInterceptor>())
        .addInterceptor(p1.get<HostOverrideInterceptor>())
        .cache(Cache(File(p1.androidContext().applicationContext.cacheDir, "coyo_network"), cacheSize))
        .build()
}
