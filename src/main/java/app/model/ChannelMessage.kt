package app.model

/**
 * Chat message list entry, under its app.model name.
 */
typealias ChannelMessage = app.channel.store.ChannelMessage
