/*
 * Tracks, per URL, whether the WebView has both recorded the URL in its history and finished the
 * page, and runs a callback stored for that URL once both have happened. Navigation requests go to
 * a UrlRouter with the override callback, and its answer decides whether the WebView loads them
 * itself.
 */
package app.webbridge

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger2

class OverrideUrlWebViewClient(private val webViewOverrideUrlDelegate: UrlRouter) : WebViewClient() {

    private var pageStates = mutableMapOf<String, WebViewState>()
    private var pendingCallbacks = mutableMapOf<String, () -> Unit>()
    lateinit var webView: WebView

    /**
     * The entry is dropped first, then any stored callback runs once and is removed, so a later
     * load of the same URL starts fresh.
     */
    private fun runPendingCallback(url: String) {
        val state = pageStates[url]
        if (state != null && state.urlLoaded && state.pageFinished) {
            pageStates.remove(url)
            pendingCallbacks[url]?.let {
                it()
            }
            pendingCallbacks.remove(url)
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        Logger2.log("doUpdateVisitedHistory: $url")
        if (url != null) {
            pageStates.getOrPut(url) { WebViewState(urlLoaded = false, pageFinished = false) }.apply {
                urlLoaded = true
                pageStates[url] = this
                runPendingCallback(url)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        Logger2.log("onPageFinished: $url")
        // The two events may come in either order: if onPageFinished arrives first it creates
        // {urlLoaded=false, pageFinished=true}, and the later doUpdateVisitedHistory completes the
        // pair and fires the callback.
        pageStates.getOrPut(url) { WebViewState(urlLoaded = false, pageFinished = false) }.apply {
            pageFinished = true
            pageStates[url] = this
            runPendingCallback(url)
        }
    }

    lateinit var overrideUrlCallBack: (String) -> Unit

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Until overrideUrlCallBack is assigned, every URL is left to the WebView; after that the
        // lateinit webView field, not the view argument, goes to the router, so webView must be
        // set first.
        if (this::overrideUrlCallBack.isInitialized) {
            return webViewOverrideUrlDelegate.handleUrl(webView, url, overrideUrlCallBack).also {
                Logger2.log("shouldOverrideUrlLoading: $url")
            }
        }
        return false // Don't override URL loading
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (this::overrideUrlCallBack.isInitialized) {
            return webViewOverrideUrlDelegate.handleUrl(webView, request?.url.toString(), overrideUrlCallBack).also {
                Logger2.log("shouldOverrideUrlLoading: ${request?.url}")
            }
        }
        return false // Don't override URL loading
    }

    data class WebViewState(var urlLoaded: Boolean, var pageFinished: Boolean)
}
