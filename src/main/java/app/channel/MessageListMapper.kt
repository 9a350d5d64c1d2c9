/*
 * Callback whose kind selects one of two transforms. Kind 0 turns a file name into a path under
 * the owner's voice recording directory. Any other kind turns a list of messages with contact and
 * attachment data into ChannelItems for the list, grouping each message against its neighbours.
 */
package app.channel

import app.common.Callback
import app.channel.store.ChannelItem
import app.channel.store.ChannelMessage
import app.channel.store.ChannelNotification
import app.chat.model.MessageAlignment
import app.model.Contact
import app.model.MessageContactAttachment
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File

class MessageListMapper(private val kind: Int, private val owner: ChannelViewModel) : Callback {

    override fun transform(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Unchecked cast: for kind 0 the value must be a String.
                val filename = value as String
                return owner.voiceRecordingFilePath + File.separator + filename
            }
            else -> {
                val messages = value as List<MessageContactAttachment>

                val combatMessages = messages.toMutableList()
                val empty = MessageContactAttachment.EMPTY

                // Padding both ends with EMPTY lets windowed(3, 1) produce exactly one window per
                // real message. For example, [A, B] becomes [E, A, B, E], which gives the windows
                // (E, A, B) and (A, B, E). An empty input becomes [E, E], gives no window and
                // returns an empty list.
                combatMessages.add(0, empty)
                combatMessages.add(empty)

                return combatMessages
                    .windowed(3, 1)
                    .map { (previous, current, next) ->

                        val message = current.message
                        val channelItem: ChannelItem
                        // A message with a notification type becomes a ChannelNotification; every
                        // other message becomes a ChannelMessage.
                        if (message.notificationType == null) {
                            val matcher = owner.contactUtils

                            // A missing contact falls back to Contact.EMPTY before the
                            // current-user check, which decides whether the message aligns RIGHT
                            // or LEFT.
                            val author = current.contact ?: Contact.EMPTY
                            val alignment: MessageAlignment
                            alignment = if (matcher.isCurrentUser(author)) MessageAlignment.RIGHT else MessageAlignment.LEFT

                            val contact = current.contact ?: Contact.EMPTY

                            // Grouping is resolved twice, once against the following message and
                            // once against the preceding one. At the list edges the neighbour is
                            // the EMPTY padding.
                            val separatorType1 = owner.resolveMessageGrouping(current, next)

                            val separatorType2 = owner.resolveMessageGrouping(current, previous)

                            // A message without an attachment gets Attachment.EMPTY, so
                            // ChannelMessage never receives null.
                            val attachmentExtension = current.attachment ?: Attachment.EMPTY

                            channelItem = ChannelMessage(message, contact, separatorType1, separatorType2, alignment, attachmentExtension)
                        } else {
                            channelItem = ChannelNotification(message)
                        }
                        listOf(channelItem)
                    }
                    .flatten()
            }
        }
    }
}
