/*
 * Keeps the terms web view from navigating by itself: links open in the external browser, and PUT
 * requests to the accept or decline endpoints update the session and post the next screen to the
 * view model. Decline also marks the session as logged out.
 */
package app.terms

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.feature.terms.TermsScreen

class TermsWebViewClient(val navigator: AppNavigator, val viewModel: AcceptTermsViewModel) : WebViewClient() {

	var webView: WebView? = null

	override fun onPageFinished(view: WebView?, url: String?) {
		super.onPageFinished(view, url)
		if (url == null) {
			return
		}
		if (url.contains("engage?") || url.contains("home?")) {}
	}

	override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
		super.onPageStarted(view, url, favicon)
		// webView must be assigned before any page starts loading, or the load fails with
		// IllegalStateException.
		if (this.webView == null) {
			throw IllegalStateException("You have to set the webView before using this")
		}
	}

	override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
		url?.let { navigator.openInBrowser(it) }
		// Returning true stops the web view from loading the URL itself.
		return true
	}

	override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
		request?.let { navigator.openInBrowser(it.url.toString()) }
		return true
	}

	override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {

		request?.url?.path?.let {
			// Requests are only observed here, and both endpoints still get the default handling
			// below; postValue is used because this callback runs off the main thread.
			if (request.method == "PUT" && it.endsWith("/terms/accept")) {
				viewModel.sharedPrefsStorage.setHasToAgreeTerms(false)
				viewModel.navigationEvents.postValue(TermsScreen.HOME)
			} else if (request.method == "PUT" && it.endsWith("/terms/decline")) {
				viewModel.sharedPrefsStorage.setLoggedIn(false)
				viewModel.sharedPrefsStorage.setHasToAgreeTerms(false)
				viewModel.navigationEvents.postValue(TermsScreen.ONBOARDING)
			}
		}
		return super.shouldInterceptRequest(view, request)
	}
}
