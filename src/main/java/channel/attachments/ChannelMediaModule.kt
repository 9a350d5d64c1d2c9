package channel.attachments

/**
 * Builds the module from ChannelMediaModuleDefinition, which registers the activity-scoped
 * definitions.
 */
val channelMediaModule: tn.a_2 = jn.a_2.c(false, false, ChannelMediaModuleDefinition, 3)
