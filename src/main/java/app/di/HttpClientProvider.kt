/*
 * Builds the app's OkHttpClient by extending the client registered under the "BaseHttpClient"
 * qualifier.
 */
package app.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import app.network.AppHeadersInterceptor
import app.network.CookieInterceptor
import app.network.CsrfInterceptor
import app.network.ErrorResponseInterceptor
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object HttpClientProvider : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): OkHttpClient {
        // Derives from the base client and adds the app's interceptors in this order
        val builder = `$this$single`.get<OkHttpClient>(OkHttpClient::class, named("BaseHttpClient"), null).newBuilder()
        // OkHttp runs application interceptors in the order they are added, so
        // AppHeadersInterceptor sees each outgoing request first and each response last.
        builder.addInterceptor(`$this$single`.get<AppHeadersInterceptor>(AppHeadersInterceptor::class, null, null))
        builder.addInterceptor(`$this$single`.get<CookieInterceptor>(CookieInterceptor::class, null, null))
        builder.addInterceptor(`$this$single`.get<CsrfInterceptor>(CsrfInterceptor::class, null, null))
        // Added last, ErrorResponseInterceptor sits closest to the network among these four and
        // sees the response before the other three.
        builder.addInterceptor(`$this$single`.get<ErrorResponseInterceptor>(ErrorResponseInterceptor::class, null, null))
        // newBuilder copies the base configuration and shares its connection pool, so building
        // here leaves the base client unchanged.
        return builder.build()
    }
}
