package app.webbridge

import android.webkit.WebView
import java.lang.ref.WeakReference

/*
 * The web view client's and the bridge's settings in the setter call forms and spellings the
 * screens showing web content use.
 */

/** The web view this client routes tapped links for. */
fun OverrideUrlWebViewClient.setWebView(view: WebView) {
    webView = view
}

/** What a tapped link is handed to. */
var OverrideUrlWebViewClient.overrideUrlCallback: (String) -> Unit
    get() = overrideUrlCallBack
    set(value) {
        overrideUrlCallBack = value
    }

/** The web view whose page scripts talk to this bridge. */
fun WebBridge.setWebView(view: WeakReference<WebView>) {
    webView = view
}

/** Who hears of the bridge's events (the page's messages). */
var WebBridge.messageListener: MessageListener
    get() = callBack
    set(value) {
        callBack = value
    }
