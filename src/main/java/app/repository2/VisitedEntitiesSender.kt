/*
 * Sends stored page-visit analytics in a coroutine on the given scope, mirroring the article
 * sender but filtering by page event types and posting to analyticsEntityVisited. It reads every
 * entry from the shared DAO, so the DAO also returns article entries, which this filter drops.
 * Only the entity ids of the posted requests are passed to syncEntries.
 */
package app.repository2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VisitedEntitiesSender(
    private val repository: AnalyticsEventRepository,
) {
    fun sendVisitedEntitiesToServer(scope: CoroutineScope): Job =
        scope.launch {
            val token = repository.getAccessToken()
            val allVisitedEntries = repository.analyticsDao.getAllEntries()
            val data = allVisitedEntries.toAnalyticsSendRequests()
            val pageVisitedData =
                data
                    .filter { it.payload.entityType in AnalyticsEventRepository.pageEventTypes }
            // An empty filtered list skips both the request and the sync.
            if (pageVisitedData.isNotEmpty()) {
                repository.apiCallAnd(
                    call = { repository.coyoApiInterface.analyticsEntityVisited(token, pageVisitedData) },
                    block = {
                        val pageVisitedEntityIdsData =
                            pageVisitedData.map { it.payload.entityId }
                        repository.analyticsDao.syncEntries(pageVisitedEntityIdsData)
                        it.body()
                    },
                )
            }
        }
}
