package app.chat.attachment

import android.webkit.WebView

/** [WebView.setWebViewDataDirectory] in the call form that names the web view first. */
fun setWebViewDataDirectory(webView: WebView) = webView.setWebViewDataDirectory()
