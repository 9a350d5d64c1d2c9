/*
 * Reconnects the WebSocket service by disconnecting, waiting 250 ms, then connecting again.
 */
package app.sync

import com.quaranix.messenger.android.io.network.WebSocketService
import kotlinx.coroutines.delay

suspend fun reconnectTask(service: WebSocketService) {
        service.disconnect()
        delay(250)
        service.connect()
}
