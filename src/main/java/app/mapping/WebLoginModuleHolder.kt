package app.mapping

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object WebLoginModule {
    val module: Module
        get() = app.mapping.webLoginModule
}
