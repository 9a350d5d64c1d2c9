package app.persistence

/**
 * The chat screen's paged rows under the name the channel observer reads them by: each row is a
 * [app.channel.store.ChannelItem], as the message adapter lists them.
 */
typealias MessageItem = app.channel.store.ChannelItem
