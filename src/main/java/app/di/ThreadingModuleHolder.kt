package app.di

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object ThreadingModule {
    val module: Module
        get() = app.di.threadingModule
}
