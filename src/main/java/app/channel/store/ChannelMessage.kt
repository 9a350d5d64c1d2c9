/*
 * Wraps a message for the channel list with its contact, separator types, alignment, attachment
 * and a selected flag; the message id is the row key.
 */
package app.channel.store

import app.chat.model.MessageAlignment
import app.chat.model.MessageSeparatorType
import app.model.Contact
import app.model.Message2
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * selected is a mutable constructor property, so changing it changes equals and hashCode.
 */
data class ChannelMessage(
  override val message: Message2,
  val contact: Contact,
  val isBeginningOf: MessageSeparatorType = MessageSeparatorType.None,
  val isEndOf: MessageSeparatorType = MessageSeparatorType.None,
  @JvmField
  val alignment: MessageAlignment = MessageAlignment.LEFT,
  @JvmField
  val attachment: Attachment = Attachment.EMPTY,
  var selected: Boolean = false
) : ChannelItem(message) {

  override fun getKey() = message.id

  /** The message, under the name the message view holders read. */
  val message2: Message2 get() = message
}
