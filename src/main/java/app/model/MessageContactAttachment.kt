/*
 * Pairs a message with its contact and attachment, either of which may be null.
 */
package app.model

import com.quaranix.messenger.android.io.persistence.data.Attachment

data class MessageContactAttachment(
        val message: Message2,
        val contact: Contact?,
        val attachment: Attachment?) {
    companion object {
        /**
         * Built eagerly when the companion loads, from the other models' defaults.
         */
        @JvmField val EMPTY = MessageContactAttachment(
                message = Message2.DEFAULT,
                contact = Contact.EMPTY,
                attachment = Attachment.EMPTY)
    }
}
