package channel.attachments

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object ChannelMediaModule {
    val module: Module
        get() = channel.attachments.channelMediaModule
}
