/*
 * Schema step 23 to 24: creates time_tracking with an integer primary key id and required
 * startTime and endTime integer columns.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TimeTrackingMigration : Migration(23, 24) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("CREATE TABLE IF NOT EXISTS time_tracking (`id` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
  }
}
