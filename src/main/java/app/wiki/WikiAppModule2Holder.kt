package app.wiki

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object WikiAppModule2 {
    val module: Module
        get() = app.wiki.wikiAppModule
}
