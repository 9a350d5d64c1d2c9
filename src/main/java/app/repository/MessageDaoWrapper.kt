/*
 * Persists chat messages and their attachments through DAOs taken from the database, and keeps
 * per-channel sync markers. Messages composed locally enter through saveMessage, which turns the
 * channel's pending uploads into attachments linked to the saved message. Server responses enter
 * through saveMessageResponse or storeMessages, which both go through saveMessagesWithAttachments
 * and then prepareMessages; prepareMessages settles each message's local id and syncing state
 * before saving. storeMessages then merges the stored sync marker with the new batch, and outgoing
 * work is read back with loadMessagesWithAttachmentsToSend.
 */
package app.repository

import android.annotation.SuppressLint
import app.attachment.AttachmentTypes
import app.channel.MessageWithUploads
import app.common2.IdGenerator
import logging.Logger2
import app.model.AttachmentFileUpload
import app.model.AttachmentUpload
import app.model.Contact
import app.model.FileUpload
import app.model.Message2
import app.model.MessageAttachment
import app.model.MessagesSyncMarker
import app.sync.calculateSyncRange
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.DbException
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import org.koin.core.component.KoinComponent

abstract class MessageDaoWrapper(database: CoyoDatabase) : KoinComponent {
    /**
     * Resolved from Koin on first access rather than at construction, so the generator only has to
     * be registered before a method that creates ids runs.
     */
    val idGenerator by lazy { getKoin().get<IdGenerator>() }

    /**
     * Each DAO is taken from the database once, when the wrapper is constructed, and is shared by
     * all methods.
     */
    val messageDao = database.messageDao()
    val contactDao = database.contactDao()
    val messageTimelineDao = database.messageTimelineDao()
    val attachmentDao = database.attachmentDao()
    val uploadDao = database.uploadDao()
    val attachmentLinkDao = database.attachmentLinkDao()
    val syncMarkerDao = database.syncMarkerDao()
    val pendingDao = database.pendingDao()

    @SuppressLint("CheckResult")
    open fun clearChannelData(channelId: String) {
        attachmentDao.countAttachments(channelId)
        messageDao.deleteTag(channelId)
    }

    suspend fun loadLastCreatedSuspended(channelId: String): Long {
        // Falls back to the current time when the channel has no rows; otherwise the first value
        // of the list wins, so the ordering of fetchTagIds decides the result. The query runs a
        // second time in the non-empty branch.
        val lastCreatedMessage = if (messageDao.fetchTagIds(channelId).isEmpty()) {
            System.currentTimeMillis()
        } else {
            messageDao.fetchTagIds(channelId).first()
        }
        return lastCreatedMessage
    }

    fun loadSyncMarker(channelId: String): MessagesSyncMarker {
        return try {
            // A missing marker and any thrown error both yield the default marker, so callers such
            // as storeMessages always get a starting range.
            syncMarkerDao.findByChannelId(channelId) ?: MessagesSyncMarker.getDefault()
        } catch (e: Throwable) {
            MessagesSyncMarker.getDefault()
        }
    }

    suspend fun loadMessagesWithAttachmentsToSend(): List<MessageWithUploads> {
        // Each row pairs a message in SENDING state with at most one upload, so rows are grouped
        // by message id and the message is taken from the first row of its group. Rows whose
        // upload halves are null or default instances are dropped. For example, rows (A,
        // up1/file1) and (A, null/null) give A with one upload, and a message with no real uploads
        // still appears with an empty list.
        return messageDao.queryTags(SyncingState.SENDING)
                .groupBy { it.message.id }
                .map { mapListWithSameReference ->
                    MessageWithUploads(
                            mapListWithSameReference.value.first().message,
                            mapListWithSameReference.value
                                    .filter {
                                        it.attachmentUpload != null && it.fileUpload != null &&
                                                it.attachmentUpload != AttachmentUpload.getDefaultInstance() && it.fileUpload != FileUpload.getDefault()
                                    }
                                    .map { AttachmentFileUpload(it.attachmentUpload!!, it.fileUpload!!) }
                    )
                }
    }

    open fun saveMessage(message: Message2): Message2 {
        // The message is settled and saved first, so the attachment links below point at its saved
        // id.
        val savedMessage = prepareMessages(listOf(message))[0]

        // create attachments from the channel's uploads and link them to the saved message
        val uploads = attachmentLinkDao.listMembers(message.channelId)
        uploads
                .map {
                    // Each channel upload becomes a local attachment with a generated id, named
                    // and typed from its file upload; a missing length is stored as 0.
                    Attachment(
                            id = idGenerator.generateId(),
                            serverId = it.fileUpload.serverUid,
                            channelId = it.attachmentUpload.channelId,
                            name = it.fileUpload.filename,
                            originalMimeType = it.fileUpload.contentType,
                            contentType = AttachmentTypes.attachmentTypeFromMimeType(it.fileUpload.contentType),
                            length = it.fileUpload.length ?: 0,
                            created = it.fileUpload.created,
                            downloadUrl = it.fileUpload.localUri,
                            localUri = it.fileUpload.localUri
                    )
                }
                .map {
                    // Inserted rows are marked as local blob storage and already downloaded, but
                    // the value passed on is the unmarked copy with the chosen id, and only that
                    // id is used below.
                    val id = if (it.id == "-1") idGenerator.generateId() else it.id
                    attachmentDao.insertIfAbsent(
                            Attachment(
                                    id = id,
                                    serverId = it.serverId,
                                    channelId = it.channelId,
                                    name = it.name,
                                    originalMimeType = it.originalMimeType,
                                    contentType = it.contentType,
                                    length = it.length,
                                    created = it.created,
                                    downloadUrl = it.downloadUrl,
                                    localUri = it.localUri,
                                    storage = AttachmentStorage.LOCAL_BLOB_STORAGE,
                                    isDownloaded = true
                            )
                    )
                    it.copy(id = id)
                }
                .filterNot { it == Attachment.EMPTY }
                .zip(uploads)
                .forEach { (uploadedAttachment, uploadFileUpload) ->
                    uploadDao.insertIfAbsent(
                            MessageAttachment(
                                    messageId = savedMessage.id,
                                    attachmentId = uploadedAttachment.id
                            )
                    )
                    // The upload now belongs to this attachment (and leaves the channel's pending uploads).
                    attachmentLinkDao.insertIfAbsent(uploadFileUpload.attachmentUpload.copy(attachmentId = uploadedAttachment.id))

                    // After relinking, exactly one link row must tie this attachment to the file
                    // upload; any other count aborts the save with a DbException.
                    if (attachmentLinkDao.countMembersOf(
                                    uploadedAttachment.id,
                                    uploadFileUpload.fileUpload.id
                            ) != 1
                    )
                        throw DbException("Error assigning upload to attachment")
                }

        return savedMessage
    }

    open fun saveMessageResponse(messageResponse: MessageResponse) {
        val savedMessage =
                saveMessagesWithAttachments(
                        listOf(messageResponse).associate {
                            // The response becomes a one-entry map from its message to its
                            // converted attachments; a null attachment list counts as none.
                            Pair(
                                    it.toMessage(),
                                    it.attachmentResponse?.map { a -> a.toAttachment(it.channelId) } ?: emptyList()
                            )
                        },
                        listOf(messageResponse).map {
                            // A response without a contact contributes Contact.EMPTY, which keeps
                            // the contact list the same length as the message list.
                            messageResponse.contactResponse
                                    ?.toContact()
                                    ?: Contact.EMPTY
                        }
                )[0]
        // The timeline entry is keyed by the saved local id, which can differ from the response's
        // own id when the message already existed. It is stamped with the response's created time.
        messageTimelineDao.updateTask(
                tagId = savedMessage.id,
                updatedAt = messageResponse.created,
                channelId = savedMessage.channelId
        )
    }

    fun prepareMessages(messages: List<Message2>): List<Message2> {
        return messages.map {
            // Messages with a server id are matched against an existing row; a null lookup is
            // folded into Message2.DEFAULT, so both mean there is no existing row.
            val existingMessage = if (it.serverId != null) {
                messageDao.findTag(it.serverId) ?: Message2.DEFAULT
            } else {
                null
            }

            (if (existingMessage != null && existingMessage != Message2.DEFAULT) {
                // Reusing the local id makes the save overwrite the existing row instead of adding
                // a duplicate; for example, an incoming message with server id s1 that is found as
                // local row L7 is saved as L7.
                it.copy(id = existingMessage.id)
            } else {
                // The id "-1" marks a message that has no local id yet and gets a generated one;
                // any other id is kept.
                val rightId = if (it.id == "-1") idGenerator.generateId() else it.id
                it.copy(id = rightId)
            }).copy(
                    serverId = it.serverId,
                    syncingState = if (it.serverId != null) {
                        SyncingState.DELIVERED
                    } else {
                        it.syncingState
                    }
            )
        }
                .run { messageDao.saveMessages(this) }
    }

    /**
     * Saves the map's keys as messages and saves the contacts, then reconciles each message's
     * attachments. Equal message keys collapse in the map, so fewer messages than responses can be
     * saved.
     */
    open fun saveMessagesWithAttachments(
            messagesWithAttachments: Map<Message2, List<Attachment>>,
            contacts: List<Contact>
    ) = prepareMessages(messagesWithAttachments.keys.toList()).apply {
        // A count mismatch is only logged, not thrown, and processing continues.
        if (messagesWithAttachments.size != size) {
            Logger2.h(IllegalStateException("Messages: ${messagesWithAttachments.size}, but saved messages: $size"))
        }
        contactDao.saveContacts(contacts)
    }.also {
        messagesWithAttachments.keys.forEach {
            val attachments = messagesWithAttachments.getOrElse(it) { emptyList() }
            val storedAttachments = attachmentDao.listAttachments(it.id)
            // Each stored attachment is paired with the first received attachment of equal length
            // and name, or with null when none matches.
            val zipped = storedAttachments.map { stored ->
                stored to attachments.find { new ->
                    new.length == stored.length && new.name == stored.name
                }
            }
            // stored and received attachments match one to one
            val same = zipped.size == attachments.size &&
                    zipped.size == storedAttachments.size &&
                    zipped.map { (first, _) -> first }.distinct().size == attachments.size &&
                    zipped.map { (_, second) -> second }.distinct().size == attachments.size &&
                    zipped.mapNotNull { (_, b) -> b }.size == attachments.size

            // Example: stored a(10,x) and b(20,y) with received (10,x) and (20,y) pass every
            // check. Two received attachments sharing name and length fail the distinct check, and
            // two received with nothing stored fail on size, so both cases take the insert path.
            // With nothing stored and nothing received every count is 0, and the loop does
            // nothing.
            if (same) {
                // The received server id and url take precedence over the stored ones; an empty
                // string is passed when both are null.
                zipped.forEach { (stored, new) ->
                    attachmentDao
                            .countByType(
                                    id = stored.id,
                                    serverId = new?.serverId ?: stored.serverId ?: "",
                                    url = new?.downloadUrl ?: stored.downloadUrl ?: ""
                            )
                }
            } else {
                uploadDao.countUnread(it.id)

                // Ids are generated here, so received attachment ids are never reused as local
                // ids.
                attachments.forEach { att ->
                    val attachment = att.copy(id = idGenerator.generateId())
                    attachmentDao.insertIfAbsent(attachment)
                    uploadDao.insertIfAbsent(MessageAttachment(messageId = it.id, attachmentId = attachment.id))
                }
            }
        }
    }

    open fun storeMessages(channelId: String, messages: List<MessageResponse>, fullSync: Boolean): MessagesWithSyncMarker {
        val storedMessages = saveMessagesWithAttachments(
                messages.associate {
                    Pair(
                            it.toMessage(),
                            it.attachmentResponse?.map { a -> a.toAttachment(it.channelId) } ?: emptyList()
                    )
                },
                messages.map {
                    it.contactResponse
                            ?.toContact()
                            ?: Contact.EMPTY
                }
        )

        val ret =
                try {
                    // The messages are already saved when this check throws; the exception leaves
                    // through the catch below, which logs and rethrows it.
                    if (storedMessages.any { it.channelId != channelId })
                        throw IllegalArgumentException("Contains message with wrong channelId")

                    val previousMarker = loadSyncMarker(channelId)

                    // The previous marker's min and max ids are combined with the stored batch and
                    // the full-sync flag, and the returned pair becomes the new min and max.
                    val pair = calculateSyncRange(
                            previousMarker.minLastSyncedUpdatedId,
                            previousMarker.maxLastSyncedUpdatedId,
                            storedMessages,
                            fullSync
                    )

                    val newMarker = MessagesSyncMarker(
                            channelId = channelId,
                            minLastSyncedUpdatedId = pair.first,
                            maxLastSyncedUpdatedId = pair.second
                    )

                    // newMarker is returned to the caller regardless of what insertIfAbsent does
                    // with it.
                    syncMarkerDao.insertIfAbsent(newMarker)
                    newMarker
                } catch (e: Exception) {
                    Logger2.e(e, "Exception while storing message sync marker.")
                    throw e
                }

        // The caller gets the saved messages with their settled local ids, together with the
        // marker just computed.
        return MessagesWithSyncMarker(
                channelId = channelId,
                messages = storedMessages,
                marker = ret
        )
    }
}
