package app.channel.listeners

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object ContactsModule {
    val contactsModule: Module
        get() = app.channel.listeners.contactsModule
}
