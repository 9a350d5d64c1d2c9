package app.persistence.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Writes the rows of one table the way the DAOs' [BaseDao] contract has it: [insertIgnore] adds a
 * row unless its key exists and returns the row id (-1 for a row that was kept), [update] rewrites
 * the row with the same key. [values] lists an entity's column values in [columns] order.
 */
class EntityTable<T>(
    private val db: RoomDatabase,
    private val table: String,
    private val columns: List<String>,
    private val keys: List<String>,
    private val values: (T) -> List<Any?>
) {
    private val insertAdapter = object : EntityInsertionAdapter<T>(db) {
        override fun createQuery() =
            "INSERT OR IGNORE INTO `$table` (${columns.joinToString(",") { "`$it`" }}) VALUES (${columns.joinToString(",") { "?" }})"

        override fun bind(stmt: SupportSQLiteStatement, entity: T) = bindAll(stmt, values(entity), 1)
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<T>(db) {
        override fun createQuery() =
            "UPDATE OR ABORT `$table` SET ${columns.joinToString(",") { "`$it` = ?" }} WHERE ${keys.joinToString(" AND ") { "`$it` = ?" }}"

        override fun bind(stmt: SupportSQLiteStatement, entity: T) {
            val row = values(entity)
            bindAll(stmt, row, 1)
            bindAll(stmt, keys.map { row[columns.indexOf(it)] }, columns.size + 1)
        }
    }

    fun insertIgnore(entity: T): Long = db.inTransaction { insertAdapter.insertAndReturnId(entity) }

    fun insertIgnore(entities: List<T>): List<Long> = db.inTransaction { insertAdapter.insertAndReturnIdsList(entities) }

    fun update(entity: T) {
        db.inTransaction { updateAdapter.handle(entity) }
    }

    fun update(entities: List<T>) {
        db.inTransaction { updateAdapter.handleMultiple(entities) }
    }

    /** Runs [sql] (an UPDATE or DELETE on this table) with [args]; returns the rows changed. */
    fun execute(sql: String, vararg args: Any?): Int = db.inTransaction {
        db.compileStatement(sql).use { stmt ->
            bindAll(stmt, args.toList(), 1)
            stmt.executeUpdateDelete()
        }
    }
}

internal fun <R> RoomDatabase.inTransaction(block: () -> R): R {
    assertNotSuspendingTransaction()
    beginTransaction()
    try {
        val result = block()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

internal fun bindAll(stmt: SupportSQLiteStatement, values: List<Any?>, start: Int) {
    values.forEachIndexed { i, value ->
        val index = start + i
        when (value) {
            null -> stmt.bindNull(index)
            is String -> stmt.bindString(index, value)
            is Boolean -> stmt.bindLong(index, if (value) 1 else 0)
            is Int -> stmt.bindLong(index, value.toLong())
            is Long -> stmt.bindLong(index, value)
            is Double -> stmt.bindDouble(index, value)
            is Float -> stmt.bindDouble(index, value.toDouble())
            is Enum<*> -> stmt.bindString(index, value.name)
            else -> stmt.bindString(index, value.toString())
        }
    }
}

/** Runs a SELECT with [args] bound in order and reads every row with [read]. */
internal fun <R> RoomDatabase.queryList(sql: String, vararg args: Any?, read: (Cursor) -> R): List<R> {
    val cursor = query(SimpleSQLiteQuery(sql, args.map { if (it is Enum<*>) it.name else it }.toTypedArray()))
    cursor.use {
        val result = ArrayList<R>(it.count)
        while (it.moveToNext()) result.add(read(it))
        return result
    }
}

internal fun Cursor.string(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
internal fun Cursor.long(column: String): Long? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
internal fun Cursor.int(column: String): Int? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }
internal fun Cursor.bool(column: String): Boolean? = int(column)?.let { it != 0 }
