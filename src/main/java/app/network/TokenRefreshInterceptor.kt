package app.network

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The base client's token refresh: the AuthInterceptor that refreshes the access token on a 401 and
 * retries, resolved on the first request and not when the client is built, because the
 * AuthInterceptor's TokenRefresher reaches the base client again through the onboard API.
 */
class TokenRefreshInterceptor : Interceptor, KoinComponent {
    private val authInterceptor: AuthInterceptor by inject()

    override fun intercept(chain: Interceptor.Chain): Response = authInterceptor.intercept(chain)
}
