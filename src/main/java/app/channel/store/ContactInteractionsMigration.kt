/*
 * Schema step 21 to 22: adds contact.interactions; a NOT NULL column needs the DEFAULT 0, which
 * existing rows receive.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ContactInteractionsMigration : Migration(21, 22) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("ALTER TABLE contact ADD COLUMN interactions INTEGER NOT NULL DEFAULT 0")
  }
}
