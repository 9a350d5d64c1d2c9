/*
 * Koin module that creates a new default WebViewClient for each injection through a factory.
 */
package app.timeline.details

import android.webkit.WebViewClient
import org.koin.dsl.module

val WebViewClientDefinition = module {
    factory { WebViewClient() }
}
