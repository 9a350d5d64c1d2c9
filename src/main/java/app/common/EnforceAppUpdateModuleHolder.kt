package app.common

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object EnforceAppUpdateModule {
    val module: Module
        get() = app.common.module
}
