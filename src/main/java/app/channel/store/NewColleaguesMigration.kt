/*
 * Schema step 25 to 26: creates the newColleagues table keyed by a text id; joinedTs,
 * displayNameInitials and userHasSeen are NOT NULL, while the name, email, color, avatar and
 * displayName columns may be NULL.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class NewColleaguesMigration : Migration(25, 26) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `newColleagues` (" +
        "`id` TEXT NOT NULL, " +
        "`joinedTs` INTEGER NOT NULL, " +
        "`firstName` TEXT, " +
        "`lastName` TEXT, " +
        "`email` TEXT, " +
        "`color` TEXT, " +
        "`avatar` TEXT, " +
        "`displayName` TEXT, " +
        "`displayNameInitials` TEXT NOT NULL, " +
        "`userHasSeen` INTEGER NOT NULL, " +
        "PRIMARY KEY(`id`))"
    )
  }
}
