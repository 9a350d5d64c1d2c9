/*
 * Schema step 19 to 20: indexes unread_message_count on channelId and on contactId separately; IF
 * NOT EXISTS skips an index that already exists.
 */
package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UnreadMessageCountIndexMigration : Migration(19, 20) {

  override fun migrate(database: SupportSQLiteDatabase) {

    database.execSQL("CREATE INDEX IF NOT EXISTS `index_unread_message_count_channelId` ON unread_message_count (`channelId`)")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_unread_message_count_contactId` ON unread_message_count (`contactId`)")
  }
}
