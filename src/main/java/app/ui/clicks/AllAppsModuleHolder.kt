package app.ui.clicks

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object AllAppsModule {
    val module: Module
        get() = app.ui.clicks.allAppsModule
}
