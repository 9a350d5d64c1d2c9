/*
 * Shows the terms of use in a configured web view, and can be opened either as a step in the app
 * flow or to show the terms alone. onCreate registers observers on the view model and the
 * JavaScript bridge, then configures the web view, its clients and the bridge. Only after that
 * does it record the mode and start loading. The file-private extensions below adapt the bridge's
 * fields, its Boolean flag and the loader call to the names and types the activity uses.
 */
package com.quaranix.messenger.android.feature.terms

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import app.ui.clicks.ClickActionListener
import com.quaranix.reisser.engage.android.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.sync.observeUntilValue
import logging.Logger2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.channel.store.SessionPrefs
import app.terms.AcceptTermsObserver
import app.terms.AcceptTermsViewModel
import app.terms.TermsWebViewClient
import app.webbridge.WebAppBridge
import app.chat.attachment.setWebViewDataDirectory
import app.terms.TermsOfUseLoader

/**
 * Shows the terms of use in a web view.
 */
class AcceptTermsActivity : BaseActivity() {

    private val appConfig: SessionPrefs by inject()
    val termsViewModel: AcceptTermsViewModel by viewModel()
    private val webViewClient: TermsWebViewClient by inject()
    private val javascriptBridge: WebAppBridge by inject()

    override fun onBackPressed() {
        // Back only closes the screen when it was opened to show the terms alone.
        if (termsViewModel.areTermsCurrentlyRequiredByAppFlow == true) {
            // Otherwise the press is swallowed: super is never called, so back does nothing.
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Names BaseActivity explicitly so its onCreate runs before the layout is set.
        super<BaseActivity>.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_of_use)

        // A missing extra counts as false, which means the full app flow.
        val showOnlyTerms = intent.extras?.getBoolean("show_only_terms") ?: false

        if (!showOnlyTerms) {
            // Navigation events are observed only in the full flow; a terms-only screen never
            // reacts to them.
            termsViewModel.navigationEvents.observe(this, AcceptTermsObserver(this, 0))
        }

        termsViewModel.terms.observe(this, AcceptTermsObserver(this, 1))

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ClickActionListener(this))

        val webView = findViewById<WebView>(R.id.webViewTermsOfUse)
        webView.setWebViewDataDirectory()
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        settings.userAgentString = appConfig.userAgent

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Forwards page console output to the app log, and logs an empty string when the message
        // is null.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Logger2.log(consoleMessage?.message().orEmpty())
                return super.onConsoleMessage(consoleMessage)
            }
        }

        // The client gets its web view reference before it is installed as the view's client.
        webViewClient.webView = webView
        webView.webViewClient = webViewClient

        // The WeakReference lets the web view be collected without the bridge keeping it
        // reachable.
        javascriptBridge.webViewRef = WeakReference(findViewById(R.id.webViewTermsOfUse))
        javascriptBridge.sharedPrefs = appConfig
        // Page scripts reach the bridge as the global object AndroidJavascriptBridge.
        findViewById<WebView>(R.id.webViewTermsOfUse).addJavascriptInterface(javascriptBridge, "AndroidJavascriptBridge")

        // Resolves to the private adapter below, which passes the observer's onChanged as the
        // callback for the engaged flag.
        javascriptBridge.engaged.observeUntilValue(true, AcceptTermsObserver(this, 2))

        val termsWebView = findViewById<WebView>(R.id.webViewTermsOfUse)
        // Read by onBackPressed; it is set before loading starts.
        termsViewModel.areTermsCurrentlyRequiredByAppFlow = showOnlyTerms
        // The load suspends, so it runs in a coroutine launched on the view model.
        termsViewModel.launch { termsViewModel.loadTermsOfUse(termsWebView) }
    }
}

// The names the terms screen gives the bridge's web view and preferences.
private var WebAppBridge.webViewRef: WeakReference<WebView>
    get() = webView
    set(value) {
        webView = value
    }

private var WebAppBridge.sharedPrefs: SessionPrefs
    get() = sharedPrefsStorage
    set(value) {
        sharedPrefsStorage = value
    }

// The bridge's engaged flag is Boolean, while AcceptTermsObserver observes any value.
private fun LiveData<Boolean>.observeUntilValue(element: Boolean, observer: Observer<Any?>) =
    observeUntilValue(element, observer::onChanged)

/**
 * Creates a new loader on each call, bound to this view model and the given web view.
 */
private suspend fun AcceptTermsViewModel.loadTermsOfUse(webView: WebView) =
    TermsOfUseLoader(this, webView).loadTermsOfUse()
