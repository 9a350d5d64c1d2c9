/*
 * Koin module that creates a new default WebChromeClient for each injection through a factory.
 */
package app.timeline.details

import android.webkit.WebChromeClient
import org.koin.dsl.module

val WebChromeClientDefinition = module {
    factory { WebChromeClient() }
}
