package app.features

import com.quaranix.messenger.android.feature.AppNavigator

/** Opens a web page of the instance inside the app (a custom tab). */
fun AppNavigator.openUrl(url: String) = openInCustomTab(url)

/** Opens a link in the user's browser. */
fun AppNavigator.openExternal(url: String) = openInBrowser(url)

/** Opens a link from a screen: in the app where it names an app page, else on the web. */
fun UrlNavigator.openUrl(url: String) = navigateFromUrl(url)

/** Opens [uri] in whatever app handles it (the browser for a web address). */
fun android.content.Context.openUri(uri: String) =
    startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri)))
