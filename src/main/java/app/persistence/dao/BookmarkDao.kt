/*
 * Lists, deletes by numeric id, or clears stored TimeTrackingEntity rows.
 */
package app.persistence.dao

import app.model.TimeTrackingEntity

abstract class BookmarkDao : BaseDao<TimeTrackingEntity>() {

    abstract suspend fun getBookmarks(): List<TimeTrackingEntity>

    abstract suspend fun deleteBookmark(id: Long)

    abstract suspend fun clearBookmarks()
}
