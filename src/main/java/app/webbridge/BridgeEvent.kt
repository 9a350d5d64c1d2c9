/*
 * Closed set of events the web bridge hands to its listener, each carrying what to open in the app
 * or externally.
 */
package app.webbridge

import app.fileDetails.FileInfo
import app.model.News

sealed class BridgeEvent {
    class Unknown: BridgeEvent()
    data class OpenExternal(val url: String?): BridgeEvent()
    data class OpenProfile(val userId: String?): BridgeEvent()
    data class OpenNews(val news: News): BridgeEvent()
    data class OpenPage(val idOrSlug: String): BridgeEvent()
    data class OpenFile(val file: FileInfo): BridgeEvent()
}
