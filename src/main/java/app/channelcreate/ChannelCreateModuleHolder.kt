package app.channelcreate

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object ChannelCreateModule {
    val module: Module
        get() = app.channelcreate.channelCreateModule
}
