package app.sharereceiver

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object ShareReceiverModule {
    val module: Module
        get() = app.sharereceiver.module
}
