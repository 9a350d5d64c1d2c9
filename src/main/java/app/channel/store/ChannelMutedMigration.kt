/*
 * Schema step 16 to 17: adds channel.muted, 0 for existing rows, then clears the channel sync
 * markers once the column exists.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChannelMutedMigration(val sharedPrefsStorage: SessionPrefs) : Migration(16, 17) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE channel ADD COLUMN muted INTEGER DEFAULT 0")
    sharedPrefsStorage.clearChannelSyncMarkers()
  }
}
