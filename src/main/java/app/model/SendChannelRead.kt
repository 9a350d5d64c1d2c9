/*
 * Pairs a channel id with a contact id, and empty holds blank strings for both.
 */
package app.model

data class SendChannelRead(
    @JvmField
    val channelId: String,
    @JvmField
    val contactId: String
) {

    companion object {
        val empty = SendChannelRead("", "")
    }
}
