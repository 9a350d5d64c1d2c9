/*
 * Subscribes to a timeline item's WebSocket topic and attaches a TimelineObserver to it, keeping
 * the observer in the view model's subscription map. Items that are null or have a blank comment
 * subscription token are skipped.
 */
package app.timeline.details

import app.timeline.realTargetId
import app.timeline.commentSubscriptionToken
import app.model.TimelineItem
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService

internal fun subscribeForTimelineUpdates(item: TimelineItem?, viewModel: TimelineDetailsViewModel) {
    if (item != null && !item.commentSubscriptionToken.isNullOrBlank()) {
        val subscription = WebSocketTopicManager.WebSocketSubscription(
            targetId = item.realTargetId,
            targetType = TargetTypeEnum.TIMELINE_ITEM.value,
            subscriptionToken = item.commentSubscriptionToken,
            destination = WebSocketService.Topic.TimelineItemTopic
        )
        // Each subscription is observed only once
        if (!viewModel.webSocketSubscriptions.containsKey(subscription)) {
            val observer: Observer<in WebSocketResponse> = viewModel.webSocketSubscriptions[ subscription] ?: TimelineObserver(viewModel)
            // observeForever ties the observer to no lifecycle, so it stays attached until
            // removeObserver is called on that LiveData. Storing it in the map lets the
            // containsKey check above, which relies on WebSocketSubscription equality, block a
            // second registration.
            viewModel.webSocketSubscriptionManager.observeTopic(subscription).observeForever(observer)
            viewModel.webSocketSubscriptions[subscription] = observer
        }
    }
}
