package features

import android.content.Context
import navigation.navigateFromUrl as openFromUrl

// Names some screens import from this package.

typealias Markwon = io.noties.markwon.Markwon

/** Opens [url] from [context]: in the app where a screen can resolve it, else in the system. */
fun navigateFromUrl(context: Context, url: String) = context.openFromUrl(url)
