package app.di

import app.network.AppHeadersInterceptor
import app.network.CookieInterceptor
import app.network.ErrorResponseInterceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named

/**
 * Provides the HTTP client derived from the base client with the app's interceptors added.
 */
internal val HttpClientDefinition: ModuleDefinition = {
    single(named("OnboardHttpClient")) {
        // newBuilder shares the base client's pools and settings, so the base client stays without
        // these interceptors.
        get<OkHttpClient>(named("BaseHttpClient")).newBuilder().apply {
            // Application interceptors run in insertion order: headers, then cookies, then errors.
            addInterceptor(get<AppHeadersInterceptor>())
            addInterceptor(get<CookieInterceptor>())
            addInterceptor(get<ErrorResponseInterceptor>())
        }.build()
    }
}
