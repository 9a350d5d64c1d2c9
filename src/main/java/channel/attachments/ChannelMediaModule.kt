/*
 * Exposes the Koin module that ChannelMediaModuleDefinition fills when it is built.
 */
package channel.attachments

import org.koin.core.module.Module
import org.koin.dsl.module

val channelMediaModule: Module = module(false, ChannelMediaModuleDefinition)
