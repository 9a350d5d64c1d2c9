package app.model

data class SendChannelRead(
    val channelId: String,
    val contactId: String
) {

    companion object {
        /**
         * Placeholder with blank channelId and contactId; detect it by data-class equality.
         */
        val empty = SendChannelRead("", "")
    }
}
