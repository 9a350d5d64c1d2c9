/*
 * Shows the web login page in a WebView and ties it to the login flow. onCreate configures the
 * WebView and exposes the bridge to page JavaScript. It hands the bridge the view model before
 * loading the login URL. Once the screen state becomes LOGIN_SUCCEEDED, it opens home and finishes
 * the activity.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import base.BaseActivity
import com.quaranix.messenger.android.databinding.ActivityWebLoginBinding
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import app.mapping.AuthWebViewClient
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import app.timeline.details.TimelineObserver
import app.channel.store.SessionPrefs

class WebLoginActivity : BaseActivity(R.layout.activity_web_login) {
    val binding by viewBinding(ActivityWebLoginBinding::bind)
    private val viewModel: WebLoginViewModel by viewModel()
    /**
     * Gives the delegated property's JVM getter another name so it does not clash with the public
     * getWebViewClient() below.
     */
    @get:JvmName("webViewClientDelegate")
    private val webViewClient by inject<AuthWebViewClient>()
    private val sharedPrefs by inject<SessionPrefs>()
    private val bridge by inject<JavascriptBridge>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val webView = binding.webView
        WebView.setWebContentsDebuggingEnabled(false)

        with(webView) {
            id = R.id.web_login_web_view

            with(settings) {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                loadWithOverviewMode = true
                useWideViewPort = true
                setSupportZoom(true)
                builtInZoomControls = false
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                userAgentString = sharedPrefs.userAgent
            }
            // Page scripts reach the bridge as the global AndroidJavascriptBridge and call its
            // @JavascriptInterface methods. The interface must be added before loadUrl to be
            // visible to the loaded page.
            addJavascriptInterface(bridge, "AndroidJavascriptBridge")
            webChromeClient = WebChromeClient()
            // Inside with(webView), a bare webViewClient is the WebView's own property, so the
            // activity's injected client is named explicitly.
            webViewClient = this@WebLoginActivity.webViewClient
        }
        bridge.viewModel = viewModel
        binding.webView.loadUrl(loginUrl())
        viewModel.screenStateLiveData.observe(this, TimelineObserver(this))
        viewModel.screenState.observe(this) {
            if (it == WebLoginViewModel.ScreenState.LOGIN_SUCCEEDED) {
                getAppNavigator().openHome()
                finish()
            }
        }
    }

    fun getWebViewClient(): AuthWebViewClient = webViewClient

    private fun loginUrl(): String {
        val defaultUrl = "https://" + viewModel.sharedPrefs.getHost() + "/f/login"
        val extraUrl = intent.getStringExtra(EXTRA_LOGIN_URL) ?: return defaultUrl
        val uri = Uri.parse(extraUrl)
        val expectedHost = Uri.parse(defaultUrl).host
        return if ("https".equals(uri.scheme, ignoreCase = true) &&
            expectedHost != null && expectedHost.equals(uri.host, ignoreCase = true)
        ) extraUrl else defaultUrl
    }

    companion object {

        const val EXTRA_LOGIN_URL = "extra_login_url"
    }
}
