/*
 * Re-emits each page from the source flow as Resource.Error carrying the response's status message
 * with that page, so stored data travels alongside the failure text; nothing is emitted unless the
 * source emits.
 */
package app.repository3

import app.repository2.Resource
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ResponseMappingFlow(private val source : Flow<Page>, private val response : Response<Page>) : Flow<Resource.Error<Page>>{

    override suspend fun collect(collector: FlowCollector<Resource.Error<Page>>) {
        source.collect(ResponseMappingCollector(collector,response))

    }

    class ResponseMappingCollector<T>(private val collector: FlowCollector<Resource.Error<T>>, private val response: Response<Page>) : FlowCollector<T>{
        override suspend fun emit(value: T) {
            collector.emit(Resource.Error(response.message(),value))
        }
    }

}
