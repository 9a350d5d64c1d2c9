/*
 * Builds a full request URL from either a path or an absolute URL. Any scheme and host are
 * removed, and the path, given a leading slash if it lacks one, is placed into the base_url string
 * resource together with the stored domain. Then every /api/ segment becomes /web/ when the stored
 * API context is web, and every /web/ segment becomes /api/ otherwise.
 */
package app.common2

import android.content.Context
import app.channel.store.SessionPrefs
import com.quaranix.reisser.engage.android.R

class ApiUrlProvider(
    private val context: Context,
    private val sharedPrefsStorage: SessionPrefs
) {
    fun formatUrl(url: String): String? {
        var url = url
        //path of url
        if (url.startsWith("http")) {
            url = url.replaceFirst("https?://".toRegex(), "")
            // Removes the host part. If no slash follows the host, the whole remainder is removed,
            // so the path ends up as "/".
            url = url.replaceRange(0, url.indexOf("/").let { if (it < 0) url.length else it }, "")
        }
        var retUrl = context.getString(R.string.base_url, sharedPrefsStorage.getDomain(), if (!url.startsWith("/")) "/$url" else url)

        //web to /api, and reverse
        if (retUrl != null) {
            val apiContext: String = sharedPrefsStorage.getApiContext()
            if ("/$apiContext/" == "/web/") {
                if (retUrl?.contains("/api/") == true) {
                    retUrl = retUrl!!.replace("/api/", "/web/")
                }
            } else {
                if (retUrl?.contains("/web/") == true) {
                    retUrl = retUrl!!.replace("/web/", "/api/")
                }
            }
        }
        return retUrl
    }
}
