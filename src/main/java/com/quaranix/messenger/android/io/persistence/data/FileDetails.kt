/*
 * Holds one file's metadata, read from JSON through a Moshi-generated adapter, and serves it in
 * two roles. As a CommentTarget it supplies the id, subscription token, target type and socket
 * topic that like and comment handling need. Through toAttachment it turns the same fields into an
 * Attachment whose download URL comes from downloadPath.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import app.attachment.AttachmentTypes
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService
import com.squareup.moshi.JsonClass
import app.news.CommentTarget

@JsonClass(generateAdapter = true)
@Keep
data class FileDetails @JvmOverloads constructor(
    override val id: String,
    override val senderId: String,
    val name: String?,
    val displayName: String?,
    val created: Long,
    val modified: Long,
    val typeName: String?,
    val contentType: String?,
    val description: String?,
    val length: Long?,
    val folder: Boolean?,
    val parentId: String?,
    val appRoot: Boolean?,
    val subscriptionToken: String?,
    var likeCountResponse: LikeCountResponse?,
    var commentCount: Int?,
    override var permissions: PermissionsResponse?,
    override var subscribedForNotifications: Boolean = false,
    var authorName: String? = null,
    val sender: SenderItemResponse? = null,
    /** The display name of the file's sender, as the downloads widget shows it; not a column. */
    val senderName: String? = null,
) : CommentTarget {

    /**
     * Set once from id at construction, so it always matches the id.
     */
    override val realTargetId = id

    companion object {
        const val TABLE = "file_details"

        /**
         * A single shared instance, so changing its var fields changes them for every holder of
         * EMPTY.
         */
        @JvmField
        val EMPTY = FileDetails(
            id = "",
            senderId = "",
            name = null,
            displayName = null,
            created = 0L,
            modified = 0L,
            typeName = null,
            contentType = null,
            description = null,
            length = null,
            folder = false,
            parentId = "",
            appRoot = false,
            subscriptionToken = null,
            likeCountResponse = null,
            commentCount = null,
            permissions = null,
            subscribedForNotifications = false
        )
    }

    /**
     * Built on each read, e.g. senderId "s1" and id "d9" give "/web/senders/s1/documents/d9".
     */
    val downloadPath get() = "/web/senders/$senderId/documents/${id}"

    override val commentSubscriptionToken: String?
        get() = subscriptionToken

    override val targetType: TargetTypeEnum
        get() = TargetTypeEnum.FILE

    /**
     * The same topic for every file.
     */
    override fun subscriptionDestination(): WebSocketService.Topic {
        return WebSocketService.Topic.LikeFileTopic
    }

    /**
     * id fills id, serverId and fileId, and senderId becomes channelId. contentType is inferred
     * from the name's extension, while the server's MIME type is kept as originalMimeType.
     */
    fun toAttachment(): Attachment {
        return Attachment(
            id = id,
            serverId = id,
            channelId = senderId,
            name = name,
            originalMimeType = contentType,
            contentType = AttachmentTypes.attachmentTypeFromExtension(name),
            length = length,
            created = created,
            modified = modified,
            downloadUrl = downloadPath,
            fileId = id,
            storage = AttachmentStorage.LOCAL_FILE_LIBRARY,
            displayName = displayName,
        )
    }
}
