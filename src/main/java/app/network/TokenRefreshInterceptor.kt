package app.network

/** The interceptor that refreshes the access token on a 401 and retries, as the base client names it. */
typealias TokenRefreshInterceptor = AuthInterceptor
