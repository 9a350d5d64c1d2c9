package app.repository2

import kotlinx.coroutines.flow.FlowCollector

class NetworkBoundResourceEmitCached(
    private val value: Any?
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>
    ) {
        // Emits the value unchanged, including null.
        collector.emit(value)
    }
}
