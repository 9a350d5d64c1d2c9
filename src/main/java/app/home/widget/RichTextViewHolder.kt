/*
 * Renders a rich-text widget's HTML in a WebView. On each bind it attaches the fragment's shared
 * web settings, clients, cookie handling and JavaScript bridge to the view, routing overridden
 * URLs to the URL navigator. It then wraps the widget's HTML in a page themed with app colour
 * resources and loads it against a base URL built from the session domain.
 */
package app.home.widget

import android.annotation.SuppressLint
import app.callbacks.TextResultCallback
import app.chat.attachment.setWebViewDataDirectory
import app.channel.store.SessionPrefs
import app.common2.toRgbHexColor
import app.features.UrlNavigator
import app.homepage.widgets.WidgetViewHolder
import app.repository2.StringProvider
import app.ui.binding.WidgetRteBinding
import app.webbridge.WebViewFragment
import app.webbridge.overrideUrlCallback
import app.webbridge.setWebView
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import java.lang.ref.WeakReference
import messages.IntentHandler
import app.image.AvatarImageLoader

class RichTextViewHolder(
    private val binding: WidgetRteBinding,
    private val urlNavigator: UrlNavigator,
    navigator: AppNavigator,
    intentHandler: IntentHandler,
    imageLoader: AvatarImageLoader,
    private val translationsRepository: StringProvider,
    private val fragment: WebViewFragment,
    private val sharedPrefsStorage: SessionPrefs,
) : WidgetViewHolder(binding.root), TextResultCallback {
    @SuppressLint("ResourceType")
    override fun bind(
        widget: WidgetEntry,
        position: Int
    ) {
        // The client, chrome client and bridge belong to the fragment, so every bound holder
        // reconfigures the same objects to point at its own WebView.
        with (binding.webView) {
            fragment.configureWebSettings(this)
            fragment.webViewClient.setWebView(this)

            with (fragment.webViewClient) {
                overrideUrlCallback = { url -> urlNavigator.navigateFromUrl(url) }
            }

            setWebViewDataDirectory(this)
            webViewClient = fragment.webViewClient

            setWebChromeClient(fragment.chromeClient)

            with (fragment.webBridge) {
                // A weak reference lets the bridge reach the WebView without keeping it alive.
                webView = WeakReference(binding.webView)
                callBack = RichTextBridgeListener(fragment.featureModule)
                sharedPrefsStorage = fragment.userSession
            }

            // The bridge becomes visible to page scripts under this name from the next page load,
            // so it is added before the content is loaded below.
            addJavascriptInterface(fragment.webBridge, "AndroidJavascriptBridge")
            fragment.cookieManager.acceptThirdPartyCookies(this)
        }

        val widgetSettings = widget.settings as WidgetSettings.RTEWidgetSettings

        // The relative stylesheet link in the page resolves against this base.
        val coyoUtilsUrl = "https://${sharedPrefsStorage.domain}/"

        // Colour resources are read as strings, which is why the method suppresses the
        // ResourceType lint, and then converted to hex for the CSS.
        val linkColor = binding.root.resources.getString(R.color.action_color).toRgbHexColor()
        val textColor = binding.root.resources.getString(R.color.n600).toRgbHexColor()
        val videoBackgroundColor = binding.root.resources.getString(R.color.n35).toRgbHexColor()

        // The widget's HTML is placed inside a div with the fr-view class, below the inline styles
        // that set the link, text and video colours.
        val htmlDataString = """<html>
    <head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
        <link rel="stylesheet" href="styles.css">
        <link rel="stylesheet" href="https://fonts.googleapis.com/css?family=Source+Sans+Pro" type="text/css">
    </head>
    <style>
        :root { --link-color: $linkColor; }
 a:visited { color: green !important; }        video { background-color: $videoBackgroundColor; }
        body { background-color: white; font-family: Source Sans Pro; font-size: 1em; color: $textColor; }
    </style>
    <div class="fr-view">${widgetSettings.htmlContent}</div>
    </body>
</html>"""

        binding.webView.loadDataWithBaseURL(coyoUtilsUrl, htmlDataString, "text/html", "utf-8", null)

        // Disables nested scrolling on the surrounding scroll view.
        binding.nestedScrollView.isNestedScrollingEnabled = false
    }

    /**
     * Sends a link result from the page to the URL navigator.
     */
    override fun onResult(url: String) {
        urlNavigator.navigateFromUrl(url)
    }
}
