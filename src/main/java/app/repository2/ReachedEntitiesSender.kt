/*
 * Uploads stored analytics entries for article types in a coroutine launched on the caller's scope
 * and returns its Job. It reads the access token and every stored entry, converts them to send
 * requests and keeps only article event types. It posts them through apiCallAnd with a block that
 * marks those entity ids as synced and returns the response body.
 */
package app.repository2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReachedEntitiesSender(
    private val repository: AnalyticsEventRepository,
) {
    fun sendReachedEntitiesToServer(scope: CoroutineScope): Job =
        scope.launch {
            val token = repository.getAccessToken()
            val allReachedEntries = repository.analyticsDao.getAllEntries()
            val data = allReachedEntries.toAnalyticsSendRequests()
            val articleReachedEntriesData =
                data
                    .filter { it.payload.entityType in AnalyticsEventRepository.articleEventTypes }
            // Without article entries no request is made and nothing is marked synced.
            if (articleReachedEntriesData.isNotEmpty()) {
                repository.apiCallAnd(
                    call = { repository.coyoApiInterface.analyticsUserReached(token, articleReachedEntriesData) },
                    block = {
                        val articleReachedEntityIdsData =
                            articleReachedEntriesData.map { it.payload.entityId }
                        repository.analyticsDao.syncEntries(articleReachedEntityIdsData)
                        it.body()
                    },
                )
            }
        }
}
