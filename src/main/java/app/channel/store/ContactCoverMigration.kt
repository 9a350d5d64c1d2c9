/*
 * Schema step 22 to 23: adds a nullable contact.cover text column, then clears the contact sync
 * markers after the ALTER succeeds.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ContactCoverMigration(val sharedPrefsStorage: SessionPrefs) : Migration(22, 23) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE contact ADD COLUMN cover TEXT")
    sharedPrefsStorage.clearContactSyncMarkers()
  }
}
