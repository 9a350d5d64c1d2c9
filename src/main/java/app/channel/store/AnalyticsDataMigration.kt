/*
 * Schema step 29 to 30: creates the analytics_data table keyed by a text id, with every column NOT
 * NULL; IF NOT EXISTS leaves an existing table untouched.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AnalyticsDataMigration : Migration(29, 30) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `analytics_data` (" +
        "`id` TEXT NOT NULL, " +
        "`eventTime` INTEGER NOT NULL, " +
        "`eventType` TEXT NOT NULL, " +
        "`sentToServer` INTEGER NOT NULL, " +
        "`sentToServerDate` INTEGER NOT NULL, " +
        "PRIMARY KEY(`id`))"
    )
  }
}
