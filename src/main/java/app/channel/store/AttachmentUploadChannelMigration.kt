/*
 * Schema step 20 to 21: rebuilds attachment_upload, attachment_download and message_attachment
 * through temp tables with constraints declared without DEFERRABLE INITIALLY DEFERRED, unlike the
 * 18-to-19 definitions, then clears the channel sync markers.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.MigrationHelper

/**
 * Holds the SessionPrefs that is cleared after the three rebuilds.
 */
class AttachmentUploadChannelMigration(val sharedPrefsStorage: SessionPrefs) : Migration(20, 21) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("CREATE TABLE IF NOT EXISTS attachment_upload_temp (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )")
    // Copies rows by column position; an old row with a NULL channelId breaks the NOT NULL column
    // and aborts the migration.
    database.execSQL("INSERT INTO attachment_upload_temp SELECT * FROM attachment_upload")
    database.execSQL("DROP TABLE attachment_upload")
    database.execSQL("ALTER TABLE attachment_upload_temp RENAME TO attachment_upload")
    // Indexes are created again after the rename because the DROP removed the old ones.
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON attachment_upload (`attachmentId`)")
    // This batch ends with attachment_download dropped and only its temp copy left; the rename in
    // the next batch must follow before anything reads attachment_download.
    MigrationHelper.executeAll(
      database,
      "CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON attachment_upload (`channelId`)",
      "CREATE TABLE IF NOT EXISTS attachment_download_temp (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
      "INSERT INTO attachment_download_temp SELECT * FROM attachment_download",
      "DROP TABLE attachment_download"
    )
    MigrationHelper.executeAll(
      database,
      "ALTER TABLE attachment_download_temp RENAME TO attachment_download",
      "CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON attachment_download (`downloadId`)",
      "CREATE TABLE IF NOT EXISTS message_attachment_temp (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
      "INSERT INTO message_attachment_temp SELECT * FROM message_attachment"
    )
    // Finishes the message_attachment swap begun in the previous batch and restores both of its
    // indexes.
    MigrationHelper.executeAll(
      database,
      "DROP TABLE message_attachment",
      "ALTER TABLE message_attachment_temp RENAME TO message_attachment",
      "CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON message_attachment (`messageId`)",
      "CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON message_attachment (`attachmentId`)"
    )
    // Reached only if every statement above succeeds.
    sharedPrefsStorage.clearChannelSyncMarkers()
  }
}
