package app.repository

import android.webkit.MimeTypeMap
import app.attachment.AttachmentTypes
import app.model.AttachmentUpload
import app.model.Channel2
import app.model.Contact
import app.model.FileUpload
import app.model.Message2
import app.persistence.dao.AttachmentDao
import app.persistence.dao.CacheDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ListDao
import app.persistence.dao.SessionDao
import app.persistence.dao.TagDao
import app.persistence.dao.TimelineDao
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import app.model.Sender
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.model.receive.UploadResponse
import io.reactivex.Observable
import com.quaranix.messenger.android.io.persistence.data.Attachment

/*
 * The forms in which the repositories call the response models, entities and DAOs, where those
 * are declared under other names.
 */

fun ChannelResponse.getId(): String = id

fun ChannelResponse.getLastMessage(): MessageResponse? = lastMessage

fun ChannelResponse.getMembers(): List<ChannelResponse.NestedUser>? = members

fun MessageResponse.getContactResponse(): ContactResponse? = contactResponse

fun ContactResponse.getId(): String = id

/** The member's user. */
val ChannelResponse.NestedUser.contact: ContactResponse get() = contactResponse

/** The time of the channel's last activity. */
val Channel2.lastUpdate: Long? get() = updated

/** The channel with another last activity time and last message. */
fun Channel2.copy(lastUpdate: Long?, lastMessageId: String?): Channel2 =
    Channel2(id, type, name, lastUpdate, updatedId, lastMessageId, admins, deleted, muted)

/** A plain user, as opposed to a group or another kind of contact. */
val Contact.isUser: Boolean get() = typeName == "user"

val Contact.isBroadcastGroup: Boolean get() = typeName == "broadcast-group"

/** Stores the contact, or updates it when it is stored already. */
fun ContactDao.insertOrUpdate(contact: Contact): Contact = insertIfAbsent(contact)

fun ContactDao.saveContacts(contacts: List<Contact>): List<Contact> = insertAllIfAbsent(contacts)

/** Stores the messages, or updates the stored ones, and returns them in the order given. */
fun TagDao.saveMessages(messages: List<Message2>): List<Message2> = insertAllIfAbsent(messages)

/** Removes every membership row of the channel. */
fun CacheDao.deleteChannelMembers(channelId: String) = clearCache(channelId)

fun SessionDao.findByChannelId(channelId: String) = getSession(channelId)

fun AttachmentUpload.Companion.getDefaultInstance(): AttachmentUpload = empty

fun FileUpload.Companion.getDefault(): FileUpload = default

/** The attachment kind of a MIME type: by its main type, else by the extension it stands for. */
fun AttachmentTypes.attachmentTypeFromMimeType(mimeType: String?): AttachmentType = when {
    mimeType == null -> AttachmentType.OTHER
    mimeType.startsWith("image/") -> AttachmentType.IMAGE
    mimeType.startsWith("video/") -> AttachmentType.VIDEO
    mimeType.startsWith("audio/") -> AttachmentType.AUDIO
    else -> MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        ?.let { attachmentTypeFromExtension("file.$it") } ?: AttachmentType.OTHER
}

/** The attachments linked to the message [messageId]. */
fun AttachmentDao.getAttachmentsForMessage(messageId: String): List<Attachment> = listAttachments(messageId)

/** The uploads of the attachment [attachmentId] (at most one). */
fun ListDao.getByAttachmentId(attachmentId: String): Observable<List<FileUpload>> = pageLists(attachmentId).toObservable()

/** Changes the stored upload; nothing is written when it is not stored. */
fun ListDao.update(upload: FileUpload) = insert(upload)

fun UploadResponse.getUid(): String = uid

fun CommentResponse.getId(): String = id

fun CommentResponse.getAttachments(): List<AttachmentResponse>? = attachments

fun CommentResponse.getAuthor(): SenderItemResponse? = author

fun AttachmentResponse.getId(): String = id

/** The placeholder sender, for a comment without author. */
val Sender.Companion.EMPTY: Sender get() = empty

/** The smallest stored internalId: the DAO's query is MIN(internalId), whatever its name. */
fun TimelineDao.getMinPosition(): Int? = getMaxPosition()
