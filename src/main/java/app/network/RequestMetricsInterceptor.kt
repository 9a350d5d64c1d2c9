package app.network

import logging.Logger2
import okhttp3.Interceptor
import okhttp3.Response

/** Logs how long each request takes, with its method, address and status. */
class RequestMetricsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val millis = (System.nanoTime() - start) / 1_000_000
        Logger2.debug("%s %s -> %d in %d ms", request.method, request.url, response.code, millis)
        return response
    }
}
