package app.timeline

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import kotlinx.coroutines.launch

internal class TimelineObserver(
    private val owner: TimelineViewModel,
    private val type: Int,
) : Observer<Any?> {
    /**
     * Types 0, 1, 3 and any unlisted type take the same path. Only type 2 is handled in a
     * coroutine.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0, 1, 3 -> {
                // A non-null value that is not a WebSocketResponse throws ClassCastException. A
                // null value is passed on.
                owner.webSocketResponse.j(
                    value as WebSocketResponse?,
                )
            }
            2 -> {
                owner.launch(
                    block = TimelineItemCreatedCoroutine(
                        value as WebSocketResponse?,
                        owner,
                    ),
                )
            }
            else -> {
                owner.webSocketResponse.j(
                    value as WebSocketResponse?,
                )
            }
        }
    }
}
