/*
 * Subscribes the view model to the websocket topic of one timeline item, using the item's comment
 * subscription token. It records the observer in activeSubscriptions so that the same subscription
 * is never registered twice.
 */
package app.timeline

import app.channel.store.TimelineUIListItem
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class SubscribeForLikesCoroutine(
    private val timelineItem: TimelineUIListItem,
    private val viewModel: TimelineViewModel
) {

    fun invoke() {
        // With no token, no subscription can be built, so the method returns without subscribing.
        if (timelineItem.timelineItem.commentSubscriptionToken.isNullOrBlank()) {
            return
        }

        val subscription = WebSocketTopicManager.WebSocketSubscription(
            targetId = timelineItem.timelineItem.realTargetId,
            targetType = TargetTypeEnum.TIMELINE_ITEM.value,
            subscriptionToken = timelineItem.timelineItem.commentSubscriptionToken,
            destination = WebSocketService.Topic.TimelineItemTopic,
        )

        // Duplicates are detected by the equality of the WebSocketSubscription used as the map
        // key.
        if (viewModel.activeSubscriptions.containsKey(subscription)) {
            return
        }

        val observer = viewModel.activeSubscriptions[subscription]
            ?: TimelineObserver2(viewModel, 3)
        val liveData = viewModel.webSocketSubscriptionManager.observeTopic(subscription)

        // observeForever is not bound to a lifecycle, so the observer keeps receiving updates
        // until it is removed elsewhere.
        liveData.observeForever(observer)
        viewModel.activeSubscriptions[subscription] = observer
    }
}
