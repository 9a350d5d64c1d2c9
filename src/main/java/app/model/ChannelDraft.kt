package app.model

/** A row of `channel_draft`: the unsent text typed into a channel. */
data class ChannelDraft(
    @JvmField val channelId: String,
    @JvmField val draft: String?
)
