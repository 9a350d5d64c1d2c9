/*
 * Schema step 28 to 29: creates channel_pin, which holds at most one row per channel because
 * channelId is the primary key; deleting or renaming a channel id cascades to its pin.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChannelPinMigration : Migration(28, 29) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL(
      "CREATE TABLE IF NOT EXISTS `channel_pin` (" +
        "`channelId` TEXT NOT NULL, " +
        "`pinned` INTEGER NOT NULL, " +
        "PRIMARY KEY(`channelId`), " +
        "FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
    )
  }
}
