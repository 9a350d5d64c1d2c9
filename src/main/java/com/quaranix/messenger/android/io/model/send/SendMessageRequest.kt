package com.quaranix.messenger.android.io.model.send

/** A chat message to post: its client id, its text and its uploaded attachments. */
data class SendMessageRequest(
    val clientMessageId: String,
    val data: MessageData,
    val attachments: List<Attachment>
) {
    data class MessageData(val message: String)

    data class Attachment(val uid: String, val name: String, val contentType: String)
}
