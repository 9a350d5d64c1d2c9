/*
 * Redirects requests aimed at the dev.messenger.example host to a custom host stored in session
 * preferences, and rewrites the first path segment to the stored domain name. Requests to any
 * other host, or made while the custom host is blank, pass through untouched.
 */
package app.network

import app.channel.store.SessionPrefs
import timber.log.Timber
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HostOverrideInterceptor(private val sharedPrefsStorage: SessionPrefs) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()


        // Custom host typed in by the user
        val customDomain = sharedPrefsStorage.getCustomHost()
        if (!customDomain.isBlank() && original.url.host == "dev.messenger.example") {
            try {
                val url = original.url.newBuilder()
                    .host(customDomain)
                    .build()

                // Request customization: override request URL
                val requestBuilder = original.newBuilder()
                    .url(url)

                original = requestBuilder.build()
            } catch (e: Exception) {
                // An invalid host makes the URL builder throw. Depending on the preference, the
                // exception is either rethrown or logged; when it is logged, the path rewrite
                // below still runs on the unchanged URL.
                if(sharedPrefsStorage.shouldThrowOnWrongHost()) {
                    throw e
                } else Timber.d("User typed in a wrong host: $customDomain")
            }

            if (original.url.pathSegments.isNotEmpty()) {
                val domainName = sharedPrefsStorage.getDomainName()
                // Change first path segment to user selected domain
                val firstPathSegment = original.url.pathSegments[0]
                if (firstPathSegment != domainName
                    && firstPathSegment != "manage"
                    && firstPathSegment != "assets"
                ) {
                    val newUrl = original.url.newBuilder()
                        .setPathSegment(0, domainName)
                        .build()

                    // Request customization: override request URL
                    original = original.newBuilder()
                        .url(newUrl)
                        .build()

                }
            }
        }

        return chain.proceed(original)
    }
}
