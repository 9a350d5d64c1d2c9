package app.contactgroup.di

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin modules.
 */
object DiModules {
    val createGroupModule: Module
        get() = app.contactgroup.di.createGroupModule
    val contactsModule: Module
        get() = app.contactgroup.di.contactsModule
}
