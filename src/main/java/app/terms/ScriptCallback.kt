package app.terms

import android.webkit.ValueCallback
import android.webkit.WebView

/** Runs [script] in [webView] once the script before it has returned. */
class ScriptCallback(private val webView: WebView, private val script: String) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        webView.evaluateJavascript(script, null)
    }
}
