package homepage

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object AppModule {
    val appModule: Module
        get() = homepage.appModule
}
