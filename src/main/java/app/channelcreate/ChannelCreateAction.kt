/*
 * States of one-to-one channel creation: idle, creating for a contact, then created with the
 * resulting channel.
 */
package app.channelcreate

import app.model.Channel2
import app.model.Contact

sealed class ChannelCreateAction {
  object ChannelCreateIdle: ChannelCreateAction()

  data class CreatingSingleChannel(val contact: Contact): ChannelCreateAction()

  data class ChannelCreated(val channel: Channel2): ChannelCreateAction()
}
