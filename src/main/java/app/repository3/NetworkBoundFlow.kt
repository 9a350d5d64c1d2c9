/*
 * Emits two loading states, first with no data and then with the current stored app list for the
 * sender, and then runs the network fetch. Each fetch response is handed to NetworkBoundCollector,
 * which works on success and failure responses differently. On failure, the stored list is
 * re-emitted as errors that carry the response message.
 */
package app.repository3

import app.repository2.NetworkBoundResourceEmitter
import app.repository2.Resource
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.emitAll
import retrofit2.Response

class NetworkBoundFlow(
    private val mediaRepository: AppsRepository,
    private val senderId: String,
    private val communityId: String,
    private val feedType: FeedType,
) : Flow<Resource<List<AppResponse>>> {

    override suspend fun collect(collector: FlowCollector<Resource<List<AppResponse>>>) {
        collector.emit(Resource.Loading(null))

        val dbValue: List<AppResponse> = mediaRepository.appsDao.observeAppList(senderId).first()
        collector.emit(Resource.Loading(dbValue))

        // flowOn rejects a context that holds a Job, so the Job is removed from the repository's
        // context before the fetch is moved onto it.
        AppsFetchFlow(mediaRepository, communityId, feedType)
            .flowOn(mediaRepository.coroutineContext.minusKey(Job))
            .collect(NetworkBoundCollector(collector, mediaRepository, senderId))
    }

    class NetworkBoundCollector(
        private val collector: FlowCollector<Resource<List<AppResponse>>>,
        private val mediaRepository: AppsRepository,
        private val senderId: String
    ) : FlowCollector<Response<*>> {

        override suspend fun emit(value: Response<*>) {
            if (value.isSuccessful) {
                (NetworkBoundResourceEmitter(value) as Flow<AppResponse?>)
                    .collect(
                        AppsBySenderCollector(
                            response = value,
                            collector = this.collector,
                            repository = mediaRepository,
                            senderId = senderId
                        )
                    )
            } else {
                // A failed request is reported and then turned into Resource.Error values: each
                // list the DAO emits for this sender goes out with the response's status message,
                // so callers still get the stored data.
                mediaRepository.errorHandler.handle(UnsuccessfulRequestException)
                collector.emitAll(
                    ResponseMessageFlow(
                        flow = mediaRepository.appsDao.observeAppList(senderId),
                        response = value
                    )
                )
            }
        }
    }

}
