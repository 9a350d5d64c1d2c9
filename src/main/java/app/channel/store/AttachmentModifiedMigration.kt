/*
 * Schema step 30 to 31: adds a nullable integer modified column to attachment; existing rows hold
 * NULL.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentModifiedMigration : Migration(30, 31) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE attachment ADD COLUMN modified INTEGER")
  }
}
