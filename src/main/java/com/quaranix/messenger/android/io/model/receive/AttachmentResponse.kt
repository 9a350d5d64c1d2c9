package com.quaranix.messenger.android.io.model.receive

import app.attachment.AttachmentTypes
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** A file attached to a message, post or comment, as the backend describes it. */
data class AttachmentResponse(
    val id: String,
    val name: String? = null,
    val displayName: String? = null,
    val contentType: String? = null,
    val length: Long? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val downloadUrl: String? = null,
    val fileId: String? = null,
    val storage: AttachmentStorage? = null,
    val storageAvailable: Boolean? = null,
    val webViewLink: String? = null,
    val width: Int? = null,
    val height: Int? = null
) {
    /** The attachment stored under [id] for the item [timelineId] (a channel, post or comment) it belongs to. */
    fun toAttachment(timelineId: String, id: String = this.id): Attachment = Attachment(
        id = id,
        serverId = this.id,
        channelId = timelineId,
        name = name,
        originalMimeType = contentType,
        contentType = AttachmentTypes.attachmentTypeFromExtension(name),
        length = length,
        created = created,
        modified = modified,
        downloadUrl = downloadUrl,
        fileId = fileId,
        storage = storage,
        storageAvailable = storageAvailable,
        webViewLink = webViewLink,
        width = width,
        height = height,
        displayName = displayName
    )
}
