/*
 * Schema step 17 to 18: rebuilds seven tables to redeclare their foreign keys, since SQLite cannot
 * change the constraints of an existing table. Each rebuild creates a _temp table with the new
 * definition, copies every row with INSERT ... SELECT *, drops the old table, renames the copy and
 * recreates that table's indexes, which the drop removed. The channel sync markers are cleared
 * last.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.MigrationHelper

/**
 * Holds the SessionPrefs whose channel sync markers are cleared at the end of migrate.
 */
class AttachmentTablesMigration(val sharedPrefsStorage: SessionPrefs) : Migration(17, 18) {

  override fun migrate(database: SupportSQLiteDatabase) {

    // The download row's id is also its reference to attachment, so deleting or renaming an
    // attachment removes or follows its download row.
    database.execSQL("CREATE TABLE IF NOT EXISTS attachment_download_temp (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
    // SELECT * copies by position, so the old table must have the same two columns in this order;
    // a different column count makes the insert fail and the migration throw.
    database.execSQL("INSERT INTO attachment_download_temp SELECT * FROM attachment_download")
    // Dropping the old table also drops its indexes, which is why the downloadId index is created
    // again after the rename.
    database.execSQL("DROP TABLE attachment_download")
    database.execSQL("ALTER TABLE attachment_download_temp RENAME TO attachment_download")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON attachment_download (`downloadId`)")

    // attachment_upload gets three references: id cascades from file_upload, the nullable
    // attachmentId cascades from attachment, and channelId uses NO ACTION, so deleting a channel
    // does not remove its upload rows.
    MigrationHelper.executeAll(
      database,
      "CREATE TABLE IF NOT EXISTS attachment_upload_temp (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO attachment_upload_temp SELECT * FROM attachment_upload",
      "DROP TABLE attachment_upload",
      "ALTER TABLE attachment_upload_temp RENAME TO attachment_upload"
    )
    // This batch creates and fills channel_contact_temp, and the next batch drops channel_contact
    // and renames the copy, so the two calls must stay in this order.
    MigrationHelper.executeAll(
      database,
      "CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON attachment_upload (`attachmentId`)",
      "CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON attachment_upload (`channelId`)",
      "CREATE TABLE IF NOT EXISTS channel_contact_temp (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `active` INTEGER, `deleted` INTEGER, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO channel_contact_temp SELECT * FROM channel_contact"
    )
    MigrationHelper.executeAll(
      database,
      "DROP TABLE channel_contact",
      "ALTER TABLE channel_contact_temp RENAME TO channel_contact",
      "CREATE INDEX IF NOT EXISTS `index_channel_contact_channelId` ON channel_contact (`channelId`)",
      "CREATE INDEX IF NOT EXISTS `index_channel_contact_contactId` ON channel_contact (`contactId`)"
    )
    // channel_draft gets no separate index because channelId is its whole primary key.
    MigrationHelper.executeAll(
      database,
      "CREATE TABLE IF NOT EXISTS channel_draft_temp (`channelId` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO channel_draft_temp SELECT * FROM channel_draft",
      "DROP TABLE channel_draft",
      "ALTER TABLE channel_draft_temp RENAME TO channel_draft"
    )
    MigrationHelper.executeAll(
      database,
      "CREATE TABLE IF NOT EXISTS message_attachment_temp (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
      "INSERT INTO message_attachment_temp SELECT * FROM message_attachment",
      "DROP TABLE message_attachment",
      "ALTER TABLE message_attachment_temp RENAME TO message_attachment"
    )
    // Same split as channel_contact: send_channel_read_temp is filled here and swapped in by the
    // following batch.
    MigrationHelper.executeAll(
      database,
      "CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON message_attachment (`messageId`)",
      "CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON message_attachment (`attachmentId`)",
      "CREATE TABLE IF NOT EXISTS send_channel_read_temp (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO send_channel_read_temp SELECT * FROM send_channel_read"
    )
    MigrationHelper.executeAll(
      database,
      "DROP TABLE send_channel_read",
      "ALTER TABLE send_channel_read_temp RENAME TO send_channel_read",
      "CREATE INDEX IF NOT EXISTS `index_send_channel_read_channelId` ON send_channel_read (`channelId`)",
      "CREATE INDEX IF NOT EXISTS `index_send_channel_read_contactId` ON send_channel_read (`contactId`)"
    )
    // No index is created for the rebuilt unread_message_count here; the 19-to-20 step adds its
    // channelId and contactId indexes.
    MigrationHelper.executeAll(
      database,
      "CREATE TABLE IF NOT EXISTS unread_message_count_temp (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )",
      "INSERT INTO unread_message_count_temp SELECT * FROM unread_message_count",
      "DROP TABLE unread_message_count",
      "ALTER TABLE unread_message_count_temp RENAME TO unread_message_count"

    )

    // Runs only after every statement above succeeds, since a failing statement throws out of
    // migrate first.
    sharedPrefsStorage.clearChannelSyncMarkers()
  }
}
