/*
 * Decides what happens when the web view asks to load a URL, acting only while the session is
 * logged in. A URL on the session's domain goes, in priority order, to the blog-post callback, the
 * download handler, the contact screen or the generic URL navigator. A URL on another host goes
 * straight to the navigator. It returns true once it has dispatched, and passes any thrown
 * exception to the error handler.
 */
package app.webbridge

import android.webkit.WebView
import app.channel.store.SessionPrefs
import app.features.UrlNavigator
import com.quaranix.messenger.android.feature.AppNavigator
import app.error.ErrorHandler
import app.common2.OneShotFlag
import app.common2.isBlogPostUrl
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

class UrlRouter(private val sharedPrefsStorage: SessionPrefs,
                private val downloadUrlChecker: DownloadUrlMatcher,
                private val downloadListener: DownloadHandler,
                private val navigator: AppNavigator,
                private val urlNavigator: UrlNavigator,
                private val errorHandler: ErrorHandler) {
    private val profilePattern = Pattern.compile("https://${sharedPrefsStorage.getDomain()}/profile/[a-zA-Z0-9\\-]+/(activity|info)")
    val linkChecker = OneShotFlag()

    fun handleUrl(view: WebView?, url: String?, urlCallBack: (url: String) -> Unit): Boolean {
        if (view == null || url == null) return false

        val sameHost = isSameHost(url, sharedPrefsStorage.getDomain())
        var handled = false
        try {
            if (sharedPrefsStorage.isLoggedIn()) {
                if (sameHost) {
                    when {
                        isBlogPostUrl(url, domain = sharedPrefsStorage.getDomain()) -> {
                            urlCallBack(url)
                        }
                        downloadUrlChecker.isDownloadUrl(url) -> {
                            downloadListener.onDownloadStart(url, null, null, null, 0)
                        }
                        // When tryAcquire returns false, a profile URL falls through to the
                        // generic navigator below.
                        profilePattern.matcher(url).matches() && linkChecker.tryAcquire() -> {
                            try {
                                val path = URI.create(url).path
                                navigator.openContactDetailsQuietly(path.split('/')[2])
                            } catch (e: Exception) {
                                errorHandler.handle(e)
                            }
                        }
                        else -> {
                            urlNavigator.navigateFromUrl(url)
                        }
                    }
                } else {
                    urlNavigator.navigateFromUrl(url)
                }
                // Reached only if no branch threw, so an exception leaves the result false.
                handled = true
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
        return handled
    }

    /**
     * Comparing with the raw authority as well lets a domain stored with a port, such as
     * example.com:8443, match. An unparseable URL counts as a foreign host.
     */
    private fun isSameHost(url: String, domain: String): Boolean {
        val uri = try {
            URI(url)
        } catch (e: URISyntaxException) {
            return false
        }
        return domain.equals(uri.host, ignoreCase = true) ||
                domain.equals(uri.rawAuthority, ignoreCase = true)
    }
}
