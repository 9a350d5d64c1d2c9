/*
 * Supplies insert helpers for the DAOs here, built on subclass inserts and row-id lookups. An
 * entity is inserted only when its lookup returns -1, and failures in the batch helpers are logged
 * and rethrown.
 */
package app.persistence.dao

import logging.Logger2

abstract class BaseDao<T> {

    abstract fun insert(entity: T)

    abstract fun insertAll(entity: List<T>)

    open fun getKey(entity: T): Int = entity.hashCode()

    abstract fun findRowId(entity: T): Long

    abstract fun findRowIds(list: List<T>): List<Long>

    open fun insertIfAbsent(item: T): T {
        // Stored items are left untouched, and the argument comes back either way.
        if (findRowId(item) == -1L) {
            insert(item)
        }
        return item
    }

    open fun insertAllIfAbsent(items: List<T>): List<T> {
        try {
            val rowIds = findRowIds(items)
            val insertable = ArrayList<T>()
            // Row ids are matched to items by index, so findRowIds must answer in input order.
            rowIds.forEachIndexed { index, rowId ->
                if (rowId == -1L) {
                    insertable += items[index]
                }
            }
            if (insertable.isNotEmpty()) {
                insertAll(insertable)
            }
        } catch (e: Exception) {
            Logger2.logError(e)
            throw e
        }
        return items
    }

    /**
     * Example: row ids [-1, 7, -1] for [a, b, c] insert a and c, then return [b].
     */
    open fun partitionInserts(items: List<T>): List<T> {
        try {
            val rowIds = findRowIds(items)
            val vals = ArrayList<T>()
            val inserts = ArrayList<T>()
            rowIds.forEachIndexed { index, l ->
                if (l == -1L) {
                    inserts += items[index]
                } else {
                    vals += items[index]
                }
            }
            if (inserts.isNotEmpty()) {
                insertAll(inserts)
            }
            return vals
        } catch (e : Exception) {
            Logger2.logError(e)
            throw e
        }
    }

}
