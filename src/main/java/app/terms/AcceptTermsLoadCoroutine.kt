package app.terms

import android.webkit.WebView
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Injects the session into the web view on the main dispatcher.
fun AcceptTermsViewModel.onCreate(webView: WebView) {
    launch {
        // WebView calls must run on the main thread, while this scope defaults to the IO
        // dispatcher.
        withContext(coroutineContextProvider.getMainDispatcher()) {
            webViewUtils.injectSession(webView)
        }
    }
}
