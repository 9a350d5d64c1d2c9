/*
 * Builds by hand the SQLite storage that Room opens for CoyoMemoryDatabase. createOpenHelper wraps
 * a RoomOpenHelper delegate that creates, drops and opens the tables listed in the companion
 * object, and createInvalidationTracker watches those same tables so observers hear of writes.
 * clearAllTables empties them. TABLES and CREATE_STATEMENTS must stay in step: a created table
 * missing from TABLES would never be dropped, cleared or tracked. Each DAO accessor returns one
 * implementation per database instance, built on first use and constructed with this database.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.persistence.dao.AppDao
import app.persistence.dao.AppDaoImpl
import app.persistence.dao.AttachmentDao2
import app.persistence.dao.AttachmentFileDao
import app.persistence.dao.ChannelMetaDao
import app.persistence.dao.CommentDao
import app.persistence.dao.CommentDao2
import app.persistence.dao.CommunityDao
import app.persistence.dao.CommunityDaoImpl
import app.persistence.dao.ConversationDao
import app.persistence.dao.FileDao
import app.persistence.dao.FileDetailsDaoImpl
import app.persistence.dao.FolderDao
import app.persistence.dao.GroupMemberDao
import app.persistence.dao.ItemRepository
import app.persistence.dao.LatestFilesDao
import app.persistence.dao.LikeDaoImpl
import app.persistence.dao.ListEntityDao
import app.persistence.dao.ListEntityDaoImpl
import app.persistence.dao.ListRepository
import app.persistence.dao.ListRepositoryImpl
import app.persistence.dao.NewsDaoImpl
import app.persistence.dao.NotificationDaoImpl
import app.persistence.dao.PageDao
import app.persistence.dao.PageDaoImpl
import app.persistence.dao.PermissionsDaoImpl
import app.persistence.dao.PollAnswerDaoImpl
import app.persistence.dao.ReactionDao
import app.persistence.dao.RoleDao
import app.persistence.dao.SenderDaoImpl
import app.persistence.dao.SimpleRepository
import app.persistence.dao.SyncDao
import app.persistence.dao.TimelineDao
import app.persistence.dao.TimelineItemDao
import app.persistence.dao.VideoPreviewDao
import app.persistence.dao.WidgetArticleDaoImpl
import app.persistence.dao.WidgetDao
import app.persistence.dao.WidgetDaoImpl
import app.persistence.dao.WikiDao
import app.persistence.dao.WikiDaoImpl
import app.repository.CommentRepository
import app.repository.PostRepository
import app.repository.TransactionalCommentDao
import app.repository.TransactionalTimelineDao

/**
 * The implementation of [CoyoMemoryDatabase] that Room looks up by name (written by hand: the database class carries
 * no Room annotations). Schema version 1; the tables are those its DAOs read and write.
 */
class CoyoMemoryDatabase_Impl : CoyoMemoryDatabase() {

    /**
     * Room calls this while building the database; nothing is opened here: the delegate is wrapped
     * into a callback, and the configured factory turns it into the helper that later opens the
     * file named in the configuration.
     */
    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper compares VERSION (1) with the version stored in the file: a new file gets
        // createAllTables and onCreate, a lower one goes through onPreMigrate, the migrations and
        // onPostMigrate, and every open ends in onOpen.
        val callback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Statements run in list order, and each index statement follows its table, so
                // moving an index before its CREATE TABLE would make table creation fail.
                CREATE_STATEMENTS.forEach { db.execSQL(it) }
                // room_master_table holds the identity hash that RoomOpenHelper reads back on each
                // later open to check that the file matches this schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id 42 keeps a single row even if this runs on a
                // file that already has one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            // Room calls this when it falls back to rebuilding the database; indexes go with their
            // tables.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Names are backticked because some, such as like, are SQL keywords and would not
                // parse bare.
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                // mCallbacks is null when the builder got no callbacks, so the safe call skips
                // them; onCreate runs only after createAllTables on a new file.
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The opened connection is stored first so that the RoomDatabase methods used by
                // the DAOs and the tracker work on it.
                mDatabase = db
                // SQLite enforces foreign keys per connection and leaves them off by default, so
                // they are switched on at each open.
                db.execSQL("PRAGMA foreign_keys = ON")
                // The tracker's setup needs this connection, which is why it comes after mDatabase
                // is set and before user callbacks see the database.
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Removes FTS sync triggers before any migration changes tables.
                DBUtil.dropFtsSyncTriggers(db)
            }

            // Nothing is needed after a migration.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // Always reports a valid schema, so Room never compares the file's real columns with
            // what the DAOs expect, and a migration that leaves a wrong table passes unnoticed.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        // The helper gets the same context and file name Room was configured with; a null name
        // gives an in-memory database.
        val config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(callback).build()
        return configuration.sqliteOpenHelperFactory.create(config)
    }

    /**
     * The tracker watches all 20 TABLES with no shadow-table or view mappings; a table left out of
     * TABLES would change without notifying observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    /**
     * Deletes every row but keeps the schema and the room_master_table row, so the file still
     * passes the identity check on the next open.
     */
    override fun clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM block.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // Defers foreign key checks to commit, so the order of the deletes in TABLES cannot
            // cause a constraint failure partway.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            // All deletes sit in one transaction, so either every table is emptied or, on failure,
            // none is.
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            // endTransaction runs even when a delete throws; without setTransactionSuccessful it
            // rolls everything back.
            endTransaction()
            // A full WAL checkpoint moves pending pages into the main file before VACUUM; the
            // cursor is closed at once since only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM fails inside a transaction, so it is skipped when the caller still holds an
            // outer one; otherwise it shrinks the file after the deletes.
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * Each DAO is built lazily on first access and then reused; Kotlin's default lazy is
     * synchronized, so concurrent first calls still share one instance. The implementation class
     * for each accessor is the one named here, whatever the interface is called.
     */
    private val syncDao by lazy { NotificationDaoImpl(this) }
    override fun sync(): SyncDao = syncDao

    private val pageDao by lazy { PageDaoImpl(this) }
    override fun page(): PageDao = pageDao

    private val simpleRepositoryDao by lazy { PermissionsDaoImpl(this) }
    override fun simpleRepository(): SimpleRepository = simpleRepositoryDao

    private val conversationDao by lazy { PollAnswerDaoImpl(this) }
    override fun conversation(): ConversationDao = conversationDao

    private val folderDao by lazy { SenderDaoImpl(this) }
    override fun folder(): FolderDao = folderDao

    private val timelineDao by lazy { TimelineItemDao(this) }
    override fun timeline(): TimelineDao = timelineDao

    private val postRepositoryDao by lazy { TransactionalTimelineDao(this) }
    override fun postRepository(): PostRepository = postRepositoryDao

    private val metaDao by lazy { VideoPreviewDao(this) }
    override fun meta(): ChannelMetaDao = metaDao

    private val rolesDao by lazy { WidgetDaoImpl(this) }
    override fun roles(): RoleDao = rolesDao

    private val wikiDao by lazy { WikiDaoImpl(this) }
    override fun wiki(): WikiDao = wikiDao

    private val widgetDao by lazy { WidgetArticleDaoImpl(this) }
    override fun widget(): WidgetDao = widgetDao

    private val appDao by lazy { AppDaoImpl(this) }
    override fun app(): AppDao = appDao

    private val attachedFilesDao by lazy { AttachmentDao2(this) }
    override fun attachedFiles(): AttachmentFileDao = attachedFilesDao

    private val commentsDao by lazy { CommentDao2(this) }
    override fun comments(): CommentDao = commentsDao

    private val commentRepositoryDao by lazy { TransactionalCommentDao(this) }
    override fun commentRepository(): CommentRepository = commentRepositoryDao

    private val communitiesDao by lazy { CommunityDaoImpl(this) }
    override fun communities(): CommunityDao = communitiesDao

    private val fileDetailsDao by lazy { FileDetailsDaoImpl(this) }
    override fun fileDetails(): FileDao = fileDetailsDao

    private val listDao by lazy { ListEntityDaoImpl(this) }
    override fun list(): ListEntityDao = listDao

    private val listRepositoryDao by lazy { ListRepositoryImpl(this) }
    override fun listRepository(): ListRepository = listRepositoryDao

    private val itemsDao by lazy { LatestFilesDao(this) }
    override fun items(): ItemRepository = itemsDao

    private val groupMembersDao by lazy { LikeDaoImpl(this) }
    override fun groupMembers(): GroupMemberDao = groupMembersDao

    private val reactionsDao by lazy { NewsDaoImpl(this) }
    override fun reactions(): ReactionDao = reactionsDao

    /**
     * Schema constants shared by table creation, dropping, clearing and invalidation tracking.
     */
    companion object {
        /**
         * Raising this without a matching migration or a destructive fallback makes Room fail to
         * open files created at version 1.
         */
        const val VERSION = 1
        /**
         * Written into room_master_table at creation and checked on every open; changing it
         * without changing the schema version makes existing files fail that check and throw.
         */
        private const val IDENTITY_HASH = "coyomemorydatabase-v1"
        /**
         * Used in this order for dropping, clearing and tracking; must name every table
         * CREATE_STATEMENTS creates, all 20 of them.
         */
        private val TABLES = arrayOf("notification", "page", "permissions", "poll_answer", "sender", "timelineItems", "video_preview_data", "widget", "comment", "communities", "file_details", "latest_files", "like", "news", "attachment", "apps", "wiki_article", "wiki_article_widget", "latest_blog_article", "homepage")
        /**
         * Several tables use composite keys: a page or community is stored once per (id,
         * localType), a news item once per (id, personalFeedItem), and timelineItems allows each
         * (id, timelineSenderId) pair only once through its unique index.
         */
        private val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `notification` (`id` TEXT NOT NULL, `author` TEXT, `messageKey` TEXT, `messageArguments` TEXT, `category` TEXT, `clicked` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `created` INTEGER NOT NULL, `excerpt` TEXT, `typeName` TEXT, `targetId` TEXT, `target` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `page` (`id` TEXT NOT NULL, `slug` TEXT, `typeName` TEXT, `created` INTEGER, `displayNameInitials` TEXT, `displayName` TEXT, `color` TEXT, `modified` INTEGER, `publishDate` INTEGER, `name` TEXT, `description` TEXT, `usedLanguage` TEXT, `defaultLanguage` TEXT, `published` INTEGER, `categories` TEXT, `imageUrls` TEXT NOT NULL, `visibility` TEXT, `autoSubscribeType` TEXT, `userSubscriptionsCount` INTEGER, `pageIsPublic` INTEGER NOT NULL, `appNavigation` TEXT, `topApps` TEXT, `subscribed` INTEGER NOT NULL, `autoSubscribe` INTEGER NOT NULL, `adminIds` TEXT, `permissions` TEXT, `localType` TEXT NOT NULL, PRIMARY KEY(`id`, `localType`))",
            "CREATE TABLE IF NOT EXISTS `permissions` (`id` TEXT NOT NULL, `edit` INTEGER NOT NULL, `like` INTEGER NOT NULL, `share` INTEGER NOT NULL, `comment` INTEGER NOT NULL, `delete` INTEGER, `actAsSender` INTEGER, `accessOriginalAuthor` INTEGER, `sticky` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `poll_answer` (`optionId` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `answer` TEXT, `voteCount` INTEGER, `selected` INTEGER, `voteId` TEXT, PRIMARY KEY(`widgetId`, `optionId`))",
            "CREATE TABLE IF NOT EXISTS `sender` (`id` TEXT NOT NULL, `slug` TEXT, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `displayName` TEXT, `displayNameInitials` TEXT, `color` TEXT, `senderIsPublic` INTEGER NOT NULL, `imageUrls` TEXT NOT NULL, `typeName` TEXT, `externalWorkspaceMember` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `timelineItems` (`internalId` INTEGER NOT NULL, `id` TEXT, `data` TEXT NOT NULL, `timelineSenderId` TEXT, `author` TEXT, `recipient` TEXT, `itemType` TEXT, `created` INTEGER NOT NULL, `stickyExpiry` INTEGER, `restricted` INTEGER, `unread` INTEGER, `parentPublic` INTEGER, `reportThresholdExceeded` INTEGER, `likeCountResponse` TEXT, `relevantShareResponse` TEXT, `commentCount` INTEGER, `linkPreviews` TEXT, `videoPreviews` TEXT, `permissions` TEXT, `subscriptionToken` TEXT, `articleId` TEXT, `subscribedForNotifications` INTEGER NOT NULL, PRIMARY KEY(`internalId`))",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_timelineItems_id_timelineSenderId` ON `timelineItems` (`id`, `timelineSenderId`)",
            "CREATE TABLE IF NOT EXISTS `video_preview_data` (`id` TEXT NOT NULL, `thumbnailUrl` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `widget` (`id` TEXT NOT NULL, `parentId` TEXT, `parentType` TEXT, `key` TEXT, `slot` TEXT, `priority` INTEGER NOT NULL, `settings` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `comment` (`id` TEXT NOT NULL, `targetId` TEXT, `targetTypeName` TEXT, `senderId` TEXT, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `message` TEXT, `edited` INTEGER, `isReported` INTEGER, `permissions` TEXT, `subCommentCount` INTEGER, `likeCountResponse` TEXT, `subscriptionToken` TEXT, `parentId` TEXT, `subscribedForNotifications` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `communities` (`id` TEXT NOT NULL, `slug` TEXT, `typeName` TEXT, `created` INTEGER, `displayNameInitials` TEXT, `displayName` TEXT, `color` TEXT, `modified` INTEGER, `publishDate` INTEGER, `name` TEXT, `description` TEXT, `usedLanguage` TEXT, `defaultLanguage` TEXT, `published` INTEGER, `categories` TEXT, `imageUrls` TEXT NOT NULL, `visibility` TEXT, `membershipStatus` TEXT, `communityIsPublic` INTEGER NOT NULL, `appNavigation` TEXT, `topApps` TEXT, `subscribed` INTEGER NOT NULL, `memberCount` INTEGER NOT NULL, `permissions` TEXT, `localType` TEXT NOT NULL, PRIMARY KEY(`id`, `localType`))",
            "CREATE TABLE IF NOT EXISTS `file_details` (`id` TEXT NOT NULL, `senderId` TEXT NOT NULL, `name` TEXT, `displayName` TEXT, `created` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `typeName` TEXT, `contentType` TEXT, `description` TEXT, `length` INTEGER, `folder` INTEGER, `parentId` TEXT, `appRoot` INTEGER, `subscriptionToken` TEXT, `likeCountResponse` TEXT, `commentCount` INTEGER, `permissions` TEXT, `subscribedForNotifications` INTEGER NOT NULL, `authorName` TEXT, `sender` TEXT, PRIMARY KEY(`id`, `senderId`))",
            "CREATE TABLE IF NOT EXISTS `latest_files` (`appId` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `files` TEXT, `app` TEXT NOT NULL, PRIMARY KEY(`widgetId`, `appId`))",
            "CREATE TABLE IF NOT EXISTS `like` (`senderId` TEXT NOT NULL, `senderSlug` TEXT NOT NULL, `senderDisplayName` TEXT NOT NULL, `senderType` TEXT, `imageUrls` TEXT NOT NULL, `senderInitials` TEXT, `senderColor` TEXT, `created` TEXT NOT NULL, `modified` TEXT NOT NULL, `targetId` TEXT NOT NULL, `targetType` TEXT NOT NULL, `isPublic` TEXT NOT NULL, `externalWorkspaceMember` TEXT NOT NULL, PRIMARY KEY(`senderId`, `targetId`))",
            "CREATE TABLE IF NOT EXISTS `news` (`id` TEXT NOT NULL, `appId` TEXT, `senderId` TEXT, `title` TEXT, `teaserText` TEXT, `teaserImageUrl` TEXT, `teaserImageWideUrl` TEXT, `showTeaserWithText` INTEGER, `senderName` TEXT, `senderType` TEXT, `typeName` TEXT, `created` INTEGER, `updated` INTEGER, `publishDate` INTEGER, `author` TEXT, `originalAuthor` TEXT, `senderAvatarImageUrl` TEXT, `publishAsAuthor` INTEGER NOT NULL, `translations` TEXT, `defaultLanguage` TEXT, `published` INTEGER NOT NULL, `commentsEnabled` INTEGER, `commentsFrozen` INTEGER, `permissions` TEXT, `likeCountResponse` TEXT, `commentCount` INTEGER NOT NULL, `subscriptionToken` TEXT, `personalFeedItem` INTEGER NOT NULL, `subscribedForNotifications` INTEGER NOT NULL, `usedLanguage` TEXT, PRIMARY KEY(`id`, `personalFeedItem`))",
            "CREATE TABLE IF NOT EXISTS `attachment` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT, `name` TEXT, `originalMimeType` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER, `modified` INTEGER, `downloadUrl` TEXT, `localUri` TEXT, `fileId` TEXT, `storage` TEXT, `storageAvailable` INTEGER, `webViewLink` TEXT, `width` INTEGER, `height` INTEGER, `displayName` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `apps` (`id` TEXT NOT NULL, `senderId` TEXT, `json` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_apps_senderId` ON `apps` (`senderId`)",
            "CREATE TABLE IF NOT EXISTS `wiki_article` (`id` TEXT NOT NULL, `appId` TEXT, `senderId` TEXT, `title` TEXT, `typeName` TEXT, `author` TEXT, `permissions` TEXT, `revisionNumber` INTEGER, `likeCountResponse` TEXT, `commentCount` INTEGER NOT NULL, `subscribedForNotifications` INTEGER NOT NULL, `subscriptionToken` TEXT, `defaultLanguage` TEXT, `modified` INTEGER, `translations` TEXT, `wikiArticles` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `wiki_article_widget` (`id` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `title` TEXT, `senderName` TEXT, `profileId` TEXT, `updated` INTEGER, `href` TEXT, PRIMARY KEY(`widgetId`, `id`))",
            "CREATE TABLE IF NOT EXISTS `latest_blog_article` (`articleId` TEXT NOT NULL, `widgetId` TEXT NOT NULL, `title` TEXT NOT NULL, `senderName` TEXT NOT NULL, `publishDate` INTEGER, `modified` INTEGER, `teaserImageWideFileId` TEXT, `teaserImageWideSenderId` TEXT, `appDisplayname` TEXT, `articleTarget` TEXT NOT NULL, `appTarget` TEXT NOT NULL, `senderTarget` TEXT NOT NULL, `teaserText` TEXT, PRIMARY KEY(`widgetId`, `articleId`))",
            "CREATE TABLE IF NOT EXISTS `homepage` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `slug` TEXT NOT NULL, `typeName` TEXT NOT NULL, `visibility` TEXT NOT NULL, `displayName` TEXT NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
