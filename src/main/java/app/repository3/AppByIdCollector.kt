/*
 * Turns a fetched app response into a stream of Resource values for one app id. Any value sent to
 * AppByIdCollector makes it store the response body, then collect a flow built from
 * NetworkBoundResourceEmitCached with AppFlowEmitter. Each value that flow emits makes
 * AppFlowEmitter read the app by appId from appsDao and pass every row, wrapped in
 * Resource.Success by AppResourceFlow and AppWrapCollector, to the outer collector. A null body
 * emits nothing.
 */
package app.repository3

import app.repository2.NetworkBoundResourceEmitCached
import app.repository2.Resource
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.Response

internal class AppByIdCollector(
    private val response: Response<AppResponse>,
    private val collector: FlowCollector<Resource<AppResponse>>,
    private val repository: AppsRepository,
    private val appId: String,
) : FlowCollector<Any?> {

    private class AppWrapCollector<T>(private val collector: FlowCollector<Resource<T>>) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Each value is passed on unchanged as Resource.Success, so no loading or error state
            // comes from this path.
            collector.emit(Resource.Success(value))
        }
    }

    private class AppFlowEmitter(
        private val collector: FlowCollector<Resource<AppResponse>>,
        private val repository: AppsRepository,
        private val appId: String,
    ) : FlowCollector<Any?> {
        private class AppResourceFlow(private val flow: Flow<AppResponse>) :
            Flow<Resource<AppResponse>> {
            override suspend fun collect(collector: FlowCollector<Resource<AppResponse>>) {
                flow.collect(AppWrapCollector(collector))
            }
        }

        /**
         * The incoming value is ignored and only triggers the switch to the database flow, so each
         * emission starts a new emitAll on it.
         */
        override suspend fun emit(value: Any?) {
            val daoResult: Flow<AppResponse> = repository.appsDao.getAppFlow(appId)
            collector.emitAll(AppResourceFlow(daoResult))
        }
    }

    /**
     * The value itself is unused; any emission triggers the fetch.
     */
    override suspend fun emit(value: Any?) {
        fetchAppById()
    }

    private suspend fun fetchAppById() {
        response.body()?.let {
            // The fetched app is stored first: the flow below reads it from the database.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { repository.appsDao.insertIfAbsent(it) }
            val allowedToFetchCache = flow(NetworkBoundResourceEmitCached(it))
            allowedToFetchCache.collect(AppFlowEmitter(collector, repository, appId))
        }
    }
}
