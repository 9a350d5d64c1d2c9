package app.settings

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object SettingsModule {
    val settingsModule: Module
        get() = app.settings.settingsModule
}
