/*
 * Passes each result string to the producer's channel with non-suspending trySend and ignores the
 * result.
 */
package app.repository2

import kotlinx.coroutines.channels.ProducerScope

class ZeroQuantitySender(
    private val scope: ProducerScope<String>
) : (String) -> Unit {
    override fun invoke(result: String) {
        scope.trySend(result)
    }
}
