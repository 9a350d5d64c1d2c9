package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * Stores Attachment entities, the same entity type that AttachmentFileDao uses.
 */
abstract class AttachmentDao : BaseDao<Attachment>() {

    abstract suspend fun getAttachment(id: String): Attachment?

    abstract suspend fun findAttachment(id: String): Attachment?

    /** The attachment with the local id [id]. */
    suspend fun findById(id: String): Attachment? = getAttachment(id)

    abstract suspend fun deleteAttachment(id: String)

    /**
     * This call is not suspend, unlike its neighbours, so it runs on the calling thread.
     */
    abstract fun listAttachments(id: String): List<Attachment>

    abstract suspend fun listAllAttachments(): List<Attachment>

    abstract suspend fun countByParent(albumType: String, parentId: String): Int

    abstract fun countAttachments(fileId: String, msgDeliveryType: String, type: String): Int

    abstract fun countFiles(id: String): Int

    abstract fun countForParent(id: String): Int

    /** Gives the stored attachment [id] the server's id and download URL of a received copy. */
    abstract fun countByType(id: String, serverId: String, url: String)

    /** Deletes the attachments of the channel [channelId] (its data is cleared); the number deleted. */
    abstract fun countAttachments(channelId: String): Int
}
