/*
 * Base screen for pages shown in a WebView, wiring Koin-provided session, cookie, download and
 * refresh services into a URL router and a WebView client that are built lazily on first use.
 * Subclasses supply the file-chooser chrome client, configureWebSettings prepares a given view
 * with JavaScript, storage and file access enabled, and destroying the screen clears the router's
 * link checker.
 */
package app.webbridge

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.LayoutRes
import app.callbacks2.FileChooserChromeClient
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.error.ErrorType
import app.features.BaseScreen
import app.repository2.RefreshController
import app.webview.SessionInjector
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

abstract class WebViewFragment(@LayoutRes layoutId: Int = 0) : BaseScreen(layoutId) {

    val userSession by inject<SessionPrefs>()

    val webActions by inject<SessionInjector>()

    val cookieManager by inject<CookieManager>()

    private val serviceHolder by inject<RefreshController>()

    private val downloadUrlMatcher by inject<DownloadUrlMatcher>()

    private val downloadListener by inject<DownloadHandler>()

    private val viewModel: WebBridge by inject()

    val webViewClient: OverrideUrlWebViewClient by lazy {
        OverrideUrlWebViewClient(overrideUrlDelegate)
    }
    /**
     * Built on first access to webViewClient, so the injected matcher and download handler are
     * resolved then, not at construction.
     */
    private val overrideUrlDelegate: UrlRouter by lazy {
        UrlRouter(
                get<SessionPrefs>(),
                downloadUrlMatcher,
                downloadListener,
                featureModule,
                homeModule,
                get<ErrorHandler>()
        )
    }

    /**
     * Runs during construction, so an override must not read the subclass's own properties, which
     * are not yet initialized.
     */
    private var binding: FileChooserChromeClient = createBinding()

    /** The page's bridge and chrome client, for the views that show web content for this screen. */
    val webBridge: WebBridge get() = viewModel
    val chromeClient: FileChooserChromeClient get() = binding

    abstract protected fun createBinding(): FileChooserChromeClient

    override fun onDestroy() {
        overrideUrlDelegate.linkChecker.clear()
        super.onDestroy()
    }

    /**
     * Log the user out! In case the user was deleted
     */
    protected fun logoutIfUserDeleted() {
        // Only a user with a normal or SSO login is sent through the USER_DELETED error handling.
        if (userSession.isLoggedIn() || userSession.isSsoLogin()) {
            apiModule.handle(ErrorType.USER_DELETED)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebSettings(webView: WebView) {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.allowFileAccess = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        // Pages see the user agent saved in the stored session rather than the WebView default.
        webSettings.userAgentString = userSession.userAgent
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
    }
}
