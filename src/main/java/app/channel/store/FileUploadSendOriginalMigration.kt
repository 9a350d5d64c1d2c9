/*
 * Schema step 15 to 16: adds file_upload.sendOriginalFile, NOT NULL with default 0, so existing
 * uploads read as 0.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FileUploadSendOriginalMigration : Migration(15, 16) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE file_upload ADD COLUMN sendOriginalFile INTEGER NOT NULL DEFAULT 0")
  }
}
