/*
 * WebView ValueCallback that, on receiving any result string, runs a JavaScript call in the same
 * WebView to invoke its showTerms method.
 */
package app.terms;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object obj) {
        WebView webView = this.webView;
        String ret = (String) obj;
        Intrinsics.checkNotNullParameter(webView, "$webView");
        Intrinsics.checkNotNullParameter("javascript:invokeMethod('{ \"method\": \"showTerms\" }');", "$showTermsCall");
        // The received string is not used, so every callback triggers the call again; the null
        // callback discards the script's return value.
        webView.evaluateJavascript("javascript:invokeMethod('{ \"method\": \"showTerms\" }');", null);
    }

    public final WebView webView;
    public WebViewCallback(WebView webView, String showTermsCall) {
        this.webView = webView;
    }
}
