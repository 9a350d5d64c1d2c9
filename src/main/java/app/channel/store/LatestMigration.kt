package app.channel.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quaranix.messenger.android.io.persistence.CoyoDatabase_Impl

/**
 * 32 to 33: brings the database to the current schema. Every statement of that schema is
 * "IF NOT EXISTS", so tables and indexes that are there stay as they are and missing ones are made.
 */
class LatestMigration : Migration(32, 33) {
  override fun migrate(database: SupportSQLiteDatabase) {
    CoyoDatabase_Impl.CREATE_STATEMENTS.forEach { database.execSQL(it) }
  }
}
