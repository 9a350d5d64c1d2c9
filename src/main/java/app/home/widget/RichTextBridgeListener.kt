package app.home.widget

import app.model.Sender
import app.webbridge.BridgeEvent
import app.webbridge.MessageListener
import com.quaranix.messenger.android.feature.AppNavigator

/**
 * Opens what a rich text widget's page asks for through the web bridge: a news article, a
 * colleague's profile, a page, a file's details, or an outside address in the browser.
 */
class RichTextBridgeListener(private val navigator: AppNavigator) : MessageListener {

    override fun onMessage(event: BridgeEvent) {
        when (event) {
            is BridgeEvent.OpenNews -> navigator.openFeedNews(event.news)
            is BridgeEvent.OpenProfile -> event.userId?.let { navigator.openContactDetailsById(it) }
            is BridgeEvent.OpenExternal -> event.url?.let { navigator.openInBrowser(it) }
            is BridgeEvent.OpenPage -> navigator.openSenderTarget(Sender.empty.copy(id = event.idOrSlug, typeName = "page"))
            is BridgeEvent.OpenFile -> navigator.openFileDetails(event.file)
            is BridgeEvent.Unknown -> Unit
        }
    }
}
