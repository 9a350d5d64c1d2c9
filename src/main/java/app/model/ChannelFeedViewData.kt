package app.model

/**
 * A channel as the chat screens show it.
 */
typealias ChannelFeedViewData = Channel2
