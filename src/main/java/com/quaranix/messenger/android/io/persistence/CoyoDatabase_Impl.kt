/*
 * Builds the Room database behind CoyoDatabase by hand. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and migrates the schema. createInvalidationTracker watches
 * the tables for changes, and clearAllTables empties them. Each DAO accessor hands out one lazily
 * built instance bound to this database. VERSION, IDENTITY_HASH, TABLES and CREATE_STATEMENTS in
 * the companion feed all of these, so a schema change has to keep them consistent. The order
 * follows Room: the helper opens the file, onOpen stores the connection and starts tracking, and
 * only then do DAOs query through it.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.persistence.dao.AnalyticsDaoImpl
import app.persistence.dao.AttachmentDao
import app.persistence.dao.AttachmentDaoImpl
import app.persistence.dao.AttachmentDownloadDaoImpl
import app.persistence.dao.BadgeDao
import app.persistence.dao.BookmarkDao
import app.persistence.dao.CacheDao
import app.persistence.dao.ChannelContactDaoImpl
import app.persistence.dao.ChannelDraftDaoImpl
import app.persistence.dao.ChannelPinDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ContactDaoImpl
import app.persistence.dao.ContactDataDao
import app.persistence.dao.CustomTranslationDao
import app.persistence.dao.DeleteRepository
import app.persistence.dao.EventDao
import app.persistence.dao.FileUploadDaoImpl
import app.persistence.dao.ListDao
import app.persistence.dao.MemberDao
import app.persistence.dao.MemberDaoImpl
import app.persistence.dao.MessageAttachmentDaoImpl
import app.persistence.dao.MessageDaoImpl
import app.persistence.dao.NewColleagueDao
import app.persistence.dao.NotificationDao
import app.persistence.dao.ObservableRepository
import app.persistence.dao.ProfileDao
import app.persistence.dao.ProfileDaoImpl
import app.persistence.dao.ReminderDao
import app.persistence.dao.SendChannelReadDaoImpl
import app.persistence.dao.SessionDao
import app.persistence.dao.SettingsDao
import app.persistence.dao.SyncMarkerDaoImpl
import app.persistence.dao.TagDao
import app.persistence.dao.TaskDao
import app.persistence.dao.TaskDaoImpl
import app.persistence.dao.TimeTrackingDaoImpl
import app.persistence.dao.TimedSyncDao
import app.repository.ChannelSyncRepository
import app.repository.ContactRepository
import app.repository.TransactionalContactDao
import app.repository.FileUploadRepository
import app.repository.MessageDaoWrapper
import app.repository.TransactionalChannelDao
import app.repository.TransactionalMessageDao
import app.repository.TransactionalUploadDao

/**
 * The implementation of [CoyoDatabase] that Room looks up by name (written by hand: the database class carries
 * no Room annotations). Schema version 33; the tables are those its DAOs read and write.
 */
class CoyoDatabase_Impl : CoyoDatabase() {

    /**
     * Returns the platform helper made by the configured factory. The RoomOpenHelper callback
     * inside it compares the file's stored version with VERSION and decides whether to create,
     * migrate or just open.
     */
    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate carries VERSION as the file's SQLite user version. A file at an older
        // version goes through the builder's migrations on open, while a new file goes through
        // createAllTables.
        val callback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(VERSION) {
            // Runs once, for a fresh file. It writes every table and index, then one master-table
            // row holding IDENTITY_HASH. RoomOpenHelper compares that row with IDENTITY_HASH on
            // every later open, and a different stored value makes the open fail.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                CREATE_STATEMENTS.forEach { db.execSQL(it) }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on a fixed id keeps the master table at one row, so running
                // creation again overwrites the hash instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            // Used when the schema is rebuilt from scratch. Only names in TABLES are dropped, and
            // indices go with their tables, so a created table missing from TABLES would survive.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            // Builder callbacks see the new file only after all tables exist.
            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            // mDatabase is set first because the invalidation tracker, started below, works
            // through this connection.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                db.execSQL("PRAGMA foreign_keys = ON")
                // Starts change tracking for the tables given in createInvalidationTracker, so
                // observers hear about writes.
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            // Removes Room's FTS content-sync triggers before migrations alter tables.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // Reports the opened schema as valid without reading it, so a migrated file that
            // differs from CREATE_STATEMENTS is not detected on open.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        // The file name comes from the Room configuration. The callback built above is what gives
        // the platform helper its create, upgrade and open behaviour.
        val config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(callback).build()
        // The platform helper opens the file only when a database is first requested from it.
        return configuration.sqliteOpenHelperFactory.create(config)
    }

    /**
     * Both the shadow-table map and the view map are empty, so change notifications exist only for
     * names in TABLES; a query on any other table is never re-run for an observer.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    /**
     * Deletes every row of every table in TABLES inside one transaction, then checkpoints and
     * shrinks the file.
     */
    override fun clearAllTables() {
        // Throws when called on the main thread, because the deletes, checkpoint and VACUUM all
        // block.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // Moves foreign key checks to commit. For example, TABLES puts contact before
            // channel_contact, whose reference uses ON DELETE NO ACTION. Checked at once, deleting
            // contact rows still referenced there would fail. At commit both tables are empty, so
            // the check passes.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            // Rows are deleted in TABLES order; thanks to the deferred checks, that order does not
            // matter.
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            // The deferred foreign key checks run when endTransaction commits.
            setTransactionSuccessful()
        } finally {
            // Runs even when a delete throws. In that case the transaction was never marked
            // successful, so it rolls back and every table keeps its rows.
            endTransaction()
            // A full WAL checkpoint copies logged pages into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. It is therefore skipped when a caller's
            // outer transaction is still open, for example when clearAllTables runs inside
            // runInTransaction.
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * Each DAO below is created from this database on first use and reused afterwards. With lazy's
     * default lock, concurrent first calls still share a single instance.
     */
    private val sessionDao by lazy { SyncMarkerDaoImpl(this) }
    override fun session(): SessionDao = sessionDao

    private val notificationDao by lazy { NewColleagueDao(this) }
    override fun notification(): NotificationDao = notificationDao

    private val badgesDao by lazy { MessageAttachmentDaoImpl(this) }
    override fun badges(): BadgeDao = badgesDao

    private val tagsDao by lazy { MessageDaoImpl(this) }
    override fun tags(): TagDao = tagsDao

    private val eventsDao by lazy { SendChannelReadDaoImpl(this) }
    override fun events(): EventDao = eventsDao

    private val messagesDao by lazy { TransactionalMessageDao(this) }
    override fun messages(): MessageDaoWrapper = messagesDao

    private val bookmarkDao by lazy { TimeTrackingDaoImpl(this) }
    override fun bookmark(): BookmarkDao = bookmarkDao

    private val listDao by lazy { FileUploadDaoImpl(this) }
    override fun list(): ListDao = listDao

    private val syncSettingsDao by lazy { CustomTranslationDao(this) }
    override fun syncSettings(): SettingsDao = syncSettingsDao

    private val profileDao by lazy { ProfileDaoImpl(this) }
    override fun profile(): ProfileDao = profileDao

    private val timedSyncDao by lazy { AnalyticsDaoImpl(this) }
    override fun timedSync(): TimedSyncDao = timedSyncDao

    private val attachedFileDao by lazy { AttachmentDaoImpl(this) }
    override fun attachedFile(): AttachmentDao = attachedFileDao

    private val remindersDao by lazy { AttachmentDownloadDaoImpl(this) }
    override fun reminders(): ReminderDao = remindersDao

    private val fileUploadDao by lazy { TransactionalUploadDao(this) }
    override fun fileUpload(): FileUploadRepository = fileUploadDao

    private val membersDao by lazy { MemberDaoImpl(this) }
    override fun members(): MemberDao = membersDao

    private val cacheDao by lazy { ChannelContactDaoImpl(this) }
    override fun cache(): CacheDao = cacheDao

    private val tasksDao by lazy { TaskDaoImpl(this) }
    override fun tasks(): TaskDao = tasksDao

    private val observableRepositoryDao by lazy { ChannelDraftDaoImpl(this) }
    override fun observableRepository(): ObservableRepository = observableRepositoryDao

    private val deleteRepositoryDao by lazy { ChannelPinDao(this) }
    override fun deleteRepository(): DeleteRepository = deleteRepositoryDao

    private val channelSyncRepositoryDao by lazy { TransactionalChannelDao(this) }
    override fun channelSyncRepository(): ChannelSyncRepository = channelSyncRepositoryDao

    private val contactRepositoryDao by lazy { TransactionalContactDao(this) }
    override fun contactRepository(): ContactRepository = contactRepositoryDao

    private val contactDataDao by lazy { contactDao() }
    override fun contactData(): ContactDataDao = contactDataDao

    private val contactDao by lazy { ContactDaoImpl(this) }
    override fun contact(): ContactDao = contactDao

    companion object {
        /**
         * The SQLite user version of the file. Raising it sends existing files through migrations,
         * or through a destructive rebuild, on their next open.
         */
        const val VERSION = 33
        /**
         * Written to the master table on creation and checked on each open. RoomOpenHelper gets it
         * as both the identity hash and the legacy hash, so an existing file opens only when its
         * stored value equals this string.
         */
        private const val IDENTITY_HASH = "coyodatabase-v33"
        /**
         * Names every table that clearAllTables empties, dropAllTables drops and the tracker
         * watches. It holds the same 18 tables that CREATE_STATEMENTS creates, so a new table
         * belongs in both lists.
         */
        private val TABLES = arrayOf("contact", "channel", "message", "attachment", "message_attachment", "file_upload", "attachment_upload", "attachment_download", "channel_contact", "channel_draft", "send_channel_read", "unread_message_count", "messages_syncmarker", "time_tracking", "newColleagues", "channel_pin", "analytics_data", "custom_translations")
        /**
         * createAllTables runs these in list order. Keys marked DEFERRABLE INITIALLY DEFERRED are
         * checked at commit, so a message_attachment row may be written before its message within
         * one transaction; channel_pin's key is checked immediately. Deleting a message cascades
         * to message_attachment. Deleting an attachment cascades to message_attachment,
         * attachment_upload and attachment_download, and deleting a file_upload cascades to
         * attachment_upload. Deleting a channel cascades to channel_pin. NO ACTION references,
         * such as channel_contact to channel or contact, make a delete fail while referencing rows
         * remain. Only interactions and muted declare a default of 0.
         */
        internal val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `contact` (`id` TEXT NOT NULL, `updatedId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `displayName` TEXT NOT NULL, `active` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `email` TEXT, `status` TEXT, `company` TEXT, `jobTitle` TEXT, `department` TEXT, `mobile` TEXT, `phone` TEXT, `location` TEXT, `website` TEXT, `languages` TEXT, `homeTown` TEXT, `skype` TEXT, `xing` TEXT, `linkedin` TEXT, `twitter` TEXT, `facebook` TEXT, `office` TEXT, `education` TEXT, `interests` TEXT, `projects` TEXT, `expertise` TEXT, `about` TEXT, `displayNameInitials` TEXT NOT NULL, `color` TEXT, `avatar` TEXT, `birthday` TEXT, `externalWorkspaceMember` INTEGER NOT NULL, `slug` TEXT, `interactions` INTEGER NOT NULL DEFAULT 0, `customProperties` TEXT, `cover` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `type` TEXT, `name` TEXT, `updated` INTEGER, `updatedId` INTEGER NOT NULL, `message` TEXT, `admins` TEXT, `deleted` INTEGER, `muted` INTEGER DEFAULT 0, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT, `message` TEXT, `notificationType` TEXT, `notificationArg1` TEXT, `notificationArg2` TEXT, `created` INTEGER NOT NULL, `contact` TEXT, `updatedId` INTEGER NOT NULL, `syncingState` TEXT, `hasAttachments` INTEGER, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `attachment` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT, `name` TEXT, `originalMimeType` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER, `modified` INTEGER, `downloadUrl` TEXT, `localUri` TEXT, `fileId` TEXT, `storage` TEXT, `storageAvailable` INTEGER, `webViewLink` TEXT, `width` INTEGER, `height` INTEGER, `displayName` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `message_attachment` (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)",
            "CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON `message_attachment` (`attachmentId`)",
            "CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON `message_attachment` (`messageId`)",
            "CREATE TABLE IF NOT EXISTS `file_upload` (`id` TEXT NOT NULL, `serverUid` TEXT, `localUri` TEXT, `filename` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER NOT NULL, `uploaded` INTEGER, `uploadState` TEXT, `sendOriginalFile` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `attachment_upload` (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION)",
            "CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON `attachment_upload` (`attachmentId`)",
            "CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON `attachment_upload` (`channelId`)",
            "CREATE TABLE IF NOT EXISTS `attachment_download` (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)",
            "CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON `attachment_download` (`downloadId`)",
            "CREATE TABLE IF NOT EXISTS `channel_contact` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `active` INTEGER, `deleted` INTEGER, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION, FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION)",
            "CREATE INDEX IF NOT EXISTS `index_channel_contact_channelId` ON `channel_contact` (`channelId`)",
            "CREATE INDEX IF NOT EXISTS `index_channel_contact_contactId` ON `channel_contact` (`contactId`)",
            "CREATE TABLE IF NOT EXISTS `channel_draft` (`channelId` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION)",
            "CREATE TABLE IF NOT EXISTS `send_channel_read` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION, FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION)",
            "CREATE INDEX IF NOT EXISTS `index_send_channel_read_channelId` ON `send_channel_read` (`channelId`)",
            "CREATE INDEX IF NOT EXISTS `index_send_channel_read_contactId` ON `send_channel_read` (`contactId`)",
            "CREATE TABLE IF NOT EXISTS `unread_message_count` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION, FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION)",
            "CREATE INDEX IF NOT EXISTS `index_unread_message_count_channelId` ON `unread_message_count` (`channelId`)",
            "CREATE INDEX IF NOT EXISTS `index_unread_message_count_contactId` ON `unread_message_count` (`contactId`)",
            "CREATE TABLE IF NOT EXISTS `messages_syncmarker` (`channelId` TEXT NOT NULL, `minLastSyncedUpdatedId` INTEGER NOT NULL, `maxLastSyncedUpdatedId` INTEGER NOT NULL, PRIMARY KEY(`channelId`))",
            "CREATE TABLE IF NOT EXISTS `time_tracking` (`id` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `newColleagues` (`id` TEXT NOT NULL, `joinedTs` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `color` TEXT, `avatar` TEXT, `displayName` TEXT, `displayNameInitials` TEXT NOT NULL, `userHasSeen` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `channel_pin` (`channelId` TEXT NOT NULL, `pinned` INTEGER NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE TABLE IF NOT EXISTS `analytics_data` (`id` TEXT NOT NULL, `eventTime` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `sentToServer` INTEGER NOT NULL, `sentToServerDate` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `custom_translations` (`id` TEXT NOT NULL, `customTranslation` TEXT, PRIMARY KEY(`id`))"
        )
    }
}
