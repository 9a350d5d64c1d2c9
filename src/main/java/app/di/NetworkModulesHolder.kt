package app.di

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin modules.
 */
object NetworkModules {
    val clientModule: Module
        get() = app.di.networkModule
    val adapterModule: Module
        get() = app.di.adapterModule
    val apiModule: Module
        get() = app.di.apiModule
}
