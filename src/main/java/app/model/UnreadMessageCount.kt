package app.model

/** A row of `unread_message_count`: how many messages of a channel a contact has not read. */
data class UnreadMessageCount(
    @JvmField val channelId: String,
    @JvmField val contactId: String,
    @JvmField val count: Int
) {
    companion object {
        /** No unread messages, for a channel that has no count row yet. */
        @JvmField
        val EMPTY = UnreadMessageCount("", "", 0)
    }
}
