package app.persistence.dao

import app.model.LatestFiles

/** The files of a "latest files" widget (`latest_files`). */
abstract class ItemRepository : BaseDao<LatestFiles>() {

    abstract suspend fun findItem(widgetId: String): LatestFiles?

    suspend fun findCacheFile(widgetId: String): LatestFiles? = findItem(widgetId)
}
