/*
 * Groups one channel's messages with the messages sync marker for them.
 */
package app.repository

import app.model.Message2
import app.model.MessagesSyncMarker

data class MessagesWithSyncMarker(
    val channelId: String,
    val messages: List<Message2>,
    val marker: MessagesSyncMarker,
)
