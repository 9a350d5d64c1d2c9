/*
 * Wraps one stored value as a flow that emits it once to each collector, with collect delegating
 * to invoke.
 */
package app.repository2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkBoundResourceEmitCached<T>(
    private val value: T
) : Flow<T>, suspend (FlowCollector<T>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<T>
    ) {
        collector.emit(value)
    }

    override suspend fun collect(collector: FlowCollector<T>) = invoke(collector)
}
