package app.web

/** Opens a link tapped in a chat message. */
fun interface UrlHandler {
    fun openUrl(url: String)
}

fun openUrl(handler: UrlHandler, url: String) = handler.openUrl(url)
