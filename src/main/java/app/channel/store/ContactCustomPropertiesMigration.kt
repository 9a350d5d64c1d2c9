/*
 * Schema step 14 to 15: adds a nullable contact.customProperties text column, then clears the
 * contact sync markers; a failing ALTER throws before the clear.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ContactCustomPropertiesMigration(val sharedPrefsStorage: SessionPrefs) : Migration(14, 15) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE contact ADD COLUMN customProperties TEXT")
    sharedPrefsStorage.clearContactSyncMarkers()
  }
}
