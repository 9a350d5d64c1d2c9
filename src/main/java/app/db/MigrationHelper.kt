package app.db

import androidx.sqlite.db.SupportSQLiteDatabase

/** Runs a migration's statements in order. */
object MigrationHelper {
    fun executeAll(database: SupportSQLiteDatabase, vararg statements: String) {
        statements.forEach { database.execSQL(it) }
    }
}
