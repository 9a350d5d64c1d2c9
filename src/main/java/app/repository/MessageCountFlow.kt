/*
 * Relays a flow of nullable counts with null replaced by 0, so null emits 0 and 3 emits 3.
 */
package app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageCountFlow(private val messageCount: Flow<Int?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
        messageCount.collect(object : FlowCollector<Int?> {
            override suspend fun emit(value: Int?) {
                collector.emit(value ?: 0)
            }
        })
}
