/*
 * Routes each value observed from a LiveData according to the type fixed at construction. Type 2
 * runs TimelineItemCreatedCoroutine in a coroutine launched on the view model; every other type
 * reposts the value to the view model's webSocketResponse through postValue.
 */
package app.timeline

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import kotlinx.coroutines.launch

internal class TimelineObserver2(
    private val owner: TimelineViewModel,
    private val type: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0, 1, 3 -> {
                owner.webSocketResponse.postValue(
                    value as WebSocketResponse?,
                )
            }
            2 -> {
                // The non-null cast makes a null value throw here, whereas the other branches pass
                // null on.
                owner.launch {
                    TimelineItemCreatedCoroutine(
                        value as WebSocketResponse,
                        owner,
                    ).invoke()
                }
            }
            else -> {
                owner.webSocketResponse.postValue(
                    value as WebSocketResponse?,
                )
            }
        }
    }
}
