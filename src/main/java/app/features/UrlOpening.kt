package app.features


/** Opens a link from a screen: in the app where it names an app page, else on the web. */
fun UrlNavigator.openUrl(url: String) = navigateFromUrl(url)

/** Opens [uri] in whatever app handles it (the browser for a web address). */
fun android.content.Context.openUri(uri: String) =
    startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri)))
