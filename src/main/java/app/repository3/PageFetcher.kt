/*
 * Turns a fetched page response into a stream of Resource.Success values read from the local page
 * store. As a collector, emit ignores the value it receives and works on the response given at
 * construction. A missing body emits nothing. Otherwise the body feeds a
 * NetworkBoundResourceEmitCached block. For each value that block emits, PageEmitter forwards
 * every non-null page observed for pageId to the outer collector, wrapped as Success.
 */
package app.repository3

import app.repository2.NetworkBoundResourceEmitCached
import app.repository2.Resource
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filterNotNull
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import retrofit2.Response

class PageFetcher(val response : Response<PageItemResponse>, val collector : FlowCollector<Resource<Page>>, val repository: PageRepository, val pageId : String) : FlowCollector<Response<PageItemResponse>> {
    suspend fun collectPage(){
        val response = response.body()
        if(response != null){
            val data = flow(NetworkBoundResourceEmitCached(response))
            data.collect(PageEmitter(collector,repository,pageId) )
        }
    }

    override suspend fun emit(value: Response<PageItemResponse>) {
        collectPage()
    }
    class PageEmitter(val collector : FlowCollector<Resource<Page>>, val repository: PageRepository, val pageId : String) : FlowCollector<Any>{

        class PageSuccessCollector<T>(private val collector: FlowCollector<Resource.Success<T>>) : FlowCollector<T>{
            override suspend fun emit(value: T) {
                collector.emit(Resource.Success(value))
            }
        }

        class PageFlowMapper<T>(private val flow : Flow<T>) : Flow<Resource.Success<T>>{
            override suspend fun collect(collector: FlowCollector<Resource.Success<T>>) {
                flow.collect(PageSuccessCollector(collector))
            }
        }

        /**
         * emitAll suspends until the page flow ends, so the block's next value is handled only
         * after that.
         */
        override suspend fun emit(value: Any) {
            val flow = repository.pageDao.observePages(pageId).filterNotNull()
            collector.emitAll(PageFlowMapper(flow))

        }

    }
}
