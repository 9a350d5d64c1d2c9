/*
 * Schema step 31 to 32: adds a nullable displayName text column to attachment, NULL for existing
 * rows.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentDisplayNameMigration : Migration(31, 32) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE attachment ADD COLUMN displayName TEXT")
  }
}
