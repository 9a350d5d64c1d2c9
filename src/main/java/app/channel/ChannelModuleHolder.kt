package app.channel

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object ChannelModule {
    val channelModule: Module
        get() = app.channel.channelModule
}
