/*
 * Schema step 27 to 28: adds message.deleted as NOT NULL with default 0, which every existing
 * message receives.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MessageDeletedMigration : Migration(27, 28) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE message ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")
  }
}
