/*
 * Declares AnalyticsEntity reads and a sync write whose timestamp defaults to the current time.
 */
package app.persistence.dao

import app.model.AnalyticsEntity

abstract class TimedSyncDao : BaseDao<AnalyticsEntity>() {

    abstract suspend fun getAllEntries(): List<AnalyticsEntity>

    abstract suspend fun syncEntries(sourceIds: List<String>, timestamp: Long = System.currentTimeMillis())
}
