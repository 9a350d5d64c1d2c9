/*
 * Schema step 26 to 27: adds nullable integer width and height columns to attachment; existing
 * rows get NULL.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentDimensionsMigration : Migration(26, 27) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE attachment ADD COLUMN width INTEGER")
    database.execSQL("ALTER TABLE attachment ADD COLUMN height INTEGER")
  }
}
