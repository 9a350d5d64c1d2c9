package app.webbridge

import android.webkit.WebView

/** Runs [command] in [webView], posted to the web view's thread. */
class EvaluateJsRunnable(private val command: String, private val webView: WebView) : Runnable {
    override fun run() {
        webView.evaluateJavascript(command, null)
    }
}
