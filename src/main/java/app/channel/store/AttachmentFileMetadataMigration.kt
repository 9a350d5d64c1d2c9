/*
 * Schema step 24 to 25: adds four nullable columns to attachment, using one ALTER per column
 * because SQLite adds only one column per statement.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentFileMetadataMigration : Migration(24, 25) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE attachment ADD COLUMN fileId TEXT")
    database.execSQL("ALTER TABLE attachment ADD COLUMN storage TEXT")
    database.execSQL("ALTER TABLE attachment ADD COLUMN storageAvailable INTEGER")
    database.execSQL("ALTER TABLE attachment ADD COLUMN webViewLink TEXT")
  }
}
