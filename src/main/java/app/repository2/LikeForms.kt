package app.repository2

import app.model.Like
import app.model.LikeTarget
import app.persistence.dao.AttachmentDao
import app.persistence.dao.FileDao
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.persistence.dao.WikiDao
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.LikeItemResponse

/** The like as it is stored for [target]: who liked it and when. */
fun LikeItemResponse.toLike(target: LikeTarget): Like = Like(
    senderId = sender?.id.orEmpty(),
    senderSlug = sender?.slug.orEmpty(),
    senderDisplayName = sender?.displayName.orEmpty(),
    senderType = sender?.typeName,
    imageUrls = sender?.imageUrls ?: ImageUrls.EMPTY,
    senderInitials = sender?.displayNameInitials,
    senderColor = sender?.color,
    created = created ?: 0L,
    modified = sender?.modified ?: 0L,
    targetId = target.id,
    targetType = target.type,
    isPublic = sender?.senderIsPublic ?: false,
    externalWorkspaceMember = sender?.externalWorkspaceMember ?: false
)

/** Stores the like count of the file [id]. */
fun FileDao.updateLikeCount(id: String, likes: LikeCountResponse) = updateFileLikes(id, likes)

/** Stores the like counts of the wiki articles, keyed by id. */
fun WikiDao.updateLikeCounts(likes: Map<String, LikeCountResponse>) = updateWikiLikes(likes)

/** The stored attachment [id], if any. */
suspend fun AttachmentDao.getAttachmentById(id: String): Attachment? = getAttachment(id)

/** Removes the stored [attachment]. */
suspend fun AttachmentDao.delete(attachment: Attachment) = deleteAttachment(attachment.id)

/** Stores [attachment], or updates the stored one. */
fun AttachmentDao.save(attachment: Attachment): Attachment = insertIfAbsent(attachment)

/** Stores the comment count of the file [id]: the DAO's updateFileState runs that update. */
fun FileDao.updateCommentCount(id: String, count: Int) = updateFileState(id, count)

/** Removes the stored files of the folder [parentId] of [senderId]: the DAO's countFileLinks runs that delete. */
fun FileDao.deleteDocumentFilesById(senderId: String, parentId: String): Int = countFileLinks(senderId, parentId)
