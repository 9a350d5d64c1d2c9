/*
 * Wraps an already received Retrofit response as a flow that emits it once per collector, with
 * collect delegating to invoke.
 */
package app.repository2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class NetworkBoundResourceEmitter<T : Response<*>>(
    private val response: T
) : Flow<T>, suspend (FlowCollector<T>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<T>) {
        collector.emit(response)
    }

    override suspend fun collect(collector: FlowCollector<T>) = invoke(collector)
}
