package app.sync

import app.model.Notification
import app.persistence.dao.SyncDao
import app.persistence.dao.TagDao
import app.persistence.dao.ContactDao
import app.model.Message2
import com.quaranix.messenger.android.io.model.receive.AvatarCoverUploadResponse

/*
 * The forms in which the sync calls the DAOs, where those are declared under other names.
 */

/** Drops the cached notifications of [typeName] created at or after [created]. */
fun SyncDao.clearByType(typeName: String, created: Long) = updateSyncTime(typeName, created)

/** Drops the cached notifications of [targetId] and [typeName] created at or after [created]. */
fun SyncDao.clearByTarget(targetId: String, typeName: String, created: Long) = markSynced(targetId, typeName, created)

/** Caches the notification, or updates the cached one. */
fun SyncDao.put(notification: Notification): Notification = insertIfAbsent(notification)

/** The new avatar's address, after an avatar upload. */
val AvatarCoverUploadResponse.avatar: String? get() = imageUrls?.avatar

/** The new cover's address, after a cover upload. */
val AvatarCoverUploadResponse.cover: String? get() = imageUrls?.cover

/** The newest stored message of the channel [channelId]: the DAO's getTag runs that query. */
fun TagDao.loadLatestMessage(channelId: String): Message2? = getTag(channelId)

/** Stores [avatar] as the new avatar address of the stored contact [contactId]. */
fun ContactDao.updateAvatar(avatar: String, contactId: String) {
    findContact(contactId)?.let { insert(it.copy(avatar = avatar)) }
}

/** Stores [cover] as the new cover address of the stored contact [contactId]. */
fun ContactDao.updateCover(cover: String, contactId: String) {
    findContact(contactId)?.let { insert(it.copy(cover = cover)) }
}
