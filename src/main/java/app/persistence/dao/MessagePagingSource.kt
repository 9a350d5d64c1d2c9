/*
 * Turns each page of a chat's message query into MessageContactAttachment objects for limit/offset
 * paging. convertRows reads every cursor row three times, once per prefix, to build the message,
 * its contact and its attachment, looking up each column by name on every read. Missing values
 * fall back to defaults such as 0, false or an empty string where the model needs a value.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.paging.LimitOffsetDataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.channel.store.DataConverters
import app.model.Contact
import app.model.Message2
import app.model.MessageContactAttachment
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * The pages of a chat's message list: rows of the message query, whose columns carry a
 * `message_`, `contact_` or `attachment_` prefix, read as one message with its author and at most
 * one attachment. A row without a contact or attachment id has a null contact or attachment.
 */
class MessagePagingSource(
    @Suppress("UNUSED_PARAMETER") factory: Any?,
    db: RoomDatabase,
    query: SupportSQLiteQuery,
    inTransaction: Boolean,
    registerObserverImmediately: Boolean,
    vararg tables: String
) : LimitOffsetDataSource<MessageContactAttachment>(db, query, inTransaction, registerObserverImmediately, *tables) {

    /**
     * Built with the source rather than shared, so each paging source holds its own converter
     * object.
     */
    private val converters = DataConverters()

    /**
     * LimitOffsetDataSource calls this with the cursor of one page; output keeps cursor order, one
     * item per row, and an empty page gives an empty list.
     */
    override fun convertRows(cursor: Cursor): List<MessageContactAttachment> {
        val rows = ArrayList<MessageContactAttachment>(cursor.count)
        while (cursor.moveToNext()) {
            // The three readers only read the current row and never move the cursor, so calling
            // them in sequence inside one loop pass is enough.
            rows.add(MessageContactAttachment(readMessage(cursor), readContact(cursor), readAttachment(cursor)))
        }
        return rows
    }

    /**
     * message_id and message_channelId are asserted non-null and throw on NULL; created and
     * updatedId default to 0, syncingState to SENDING and deleted to false, while hasAttachments
     * stays null when NULL.
     */
    private fun readMessage(c: Cursor) = Message2(
        id = c.string("message_id")!!,
        serverId = c.string("message_serverId"),
        channelId = c.string("message_channelId")!!,
        message = c.string("message_message"),
        notificationType = converters.toNotificationType(c.string("message_notificationType")),
        notificationArg1 = c.string("message_notificationArg1"),
        notificationArg2 = c.string("message_notificationArg2"),
        created = c.long("message_created") ?: 0L,
        contact = c.string("message_contact"),
        updatedId = c.long("message_updatedId") ?: 0L,
        syncingState = converters.toSyncingState(c.string("message_syncingState")) ?: SyncingState.SENDING,
        hasAttachments = c.bool("message_hasAttachments"),
        deleted = c.bool("message_deleted") ?: false
    )

    /**
     * A NULL contact_id yields a null contact even if other contact_ columns hold values;
     * otherwise NULL display name and initials become empty strings, and counters and flags
     * default to 0 and false.
     */
    private fun readContact(c: Cursor): Contact? {
        // Because each field is looked up with getColumnIndexOrThrow, the query must select every
        // contact_ column even for rows without a contact.
        val id = c.string("contact_id") ?: return null
        return Contact(
            id = id,
            updatedId = c.long("contact_updatedId") ?: 0L,
            firstName = c.string("contact_firstName"),
            lastName = c.string("contact_lastName"),
            displayName = c.string("contact_displayName").orEmpty(),
            active = c.bool("contact_active") ?: false,
            follow = c.bool("contact_follow") ?: false,
            email = c.string("contact_email"),
            status = c.string("contact_status"),
            company = c.string("contact_company"),
            jobTitle = c.string("contact_jobTitle"),
            department = c.string("contact_department"),
            mobile = c.string("contact_mobile"),
            phone = c.string("contact_phone"),
            location = c.string("contact_location"),
            website = c.string("contact_website"),
            languages = c.string("contact_languages"),
            homeTown = c.string("contact_homeTown"),
            skype = c.string("contact_skype"),
            xing = c.string("contact_xing"),
            linkedin = c.string("contact_linkedin"),
            twitter = c.string("contact_twitter"),
            facebook = c.string("contact_facebook"),
            office = c.string("contact_office"),
            education = c.string("contact_education"),
            interests = c.string("contact_interests"),
            projects = c.string("contact_projects"),
            expertise = c.string("contact_expertise"),
            about = c.string("contact_about"),
            displayNameInitials = c.string("contact_displayNameInitials").orEmpty(),
            color = c.string("contact_color"),
            avatar = c.string("contact_avatar"),
            birthday = c.string("contact_birthday"),
            externalWorkspaceMember = c.bool("contact_externalWorkspaceMember") ?: false,
            slug = c.string("contact_slug"),
            interactions = c.long("contact_interactions") ?: 0L,
            customProperties = converters.toStringMap(c.string("contact_customProperties")),
            cover = c.string("contact_cover")
        )
    }

    /**
     * Same rule as readContact, keyed on attachment_id; only channelId gets an empty-string
     * default, and the other fields keep NULL as null or leave it to a converter.
     */
    private fun readAttachment(c: Cursor): Attachment? {
        val id = c.string("attachment_id") ?: return null
        return Attachment(
            id = id,
            serverId = c.string("attachment_serverId"),
            channelId = c.string("attachment_channelId").orEmpty(),
            name = c.string("attachment_name"),
            originalMimeType = c.string("attachment_originalMimeType"),
            contentType = converters.toAttachmentType(c.string("attachment_contentType")),
            length = c.long("attachment_length"),
            created = c.long("attachment_created"),
            modified = c.long("attachment_modified"),
            downloadUrl = c.string("attachment_downloadUrl"),
            localUri = c.string("attachment_localUri"),
            fileId = c.string("attachment_fileId"),
            storage = converters.toAttachmentStorage(c.string("attachment_storage")),
            storageAvailable = c.bool("attachment_storageAvailable"),
            webViewLink = c.string("attachment_webViewLink"),
            width = c.int("attachment_width"),
            height = c.int("attachment_height"),
            displayName = c.string("attachment_displayName")
        )
    }
}
