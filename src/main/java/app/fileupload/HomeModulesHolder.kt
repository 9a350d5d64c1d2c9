package app.fileupload

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object HomeModules {
    val homeModule: Module
        get() = app.fileupload.homeModule
}
