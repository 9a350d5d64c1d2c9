package app.network

import app.channel.store.SessionPrefs
import okhttp3.Interceptor
import okhttp3.Response

/** Asks the server for content in the user's content language, once one is chosen. */
class HeaderInterceptor(private val sharedPrefsStorage: SessionPrefs) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val language = sharedPrefsStorage.getContentLanguage()
        val request = if (language.isBlank()) chain.request()
        else chain.request().newBuilder().header("Accept-Language", language).build()
        return chain.proceed(request)
    }
}
