package app.repository2

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class NetworkBoundResourceEmitter(
    private val response: Response<*>
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Emits the whole Response, not its body.
        collector.emit(response)
    }
}
