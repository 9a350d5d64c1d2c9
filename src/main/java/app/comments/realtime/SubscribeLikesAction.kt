package app.comments.realtime

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService
import observers.LikesObserver
import app.sync.WebSocketTopicManager

/**
 * Action responsible for subscribing to per-target topics such as likes.
 *
 * @property subscriptionToken WebSocket subscription token to subscribe.
 * @property targetId Target identifier for which the subscription should be created.
 * @property targetType Target type to resolve the correct topic.
 * @property topic Specific topic such as likes to track.
 * @property viewModel ViewModel that owns the subscription registry.
 */
class SubscribeLikesAction(
    private val subscriptionToken: String?,
    private val targetId: String,
    private val targetType: TargetTypeEnum,
    private val topic: WebSocketService.Topic,
    private val viewModel: SubCommentsViewModel
) {
    fun subscribe() {
        // only subscribe if token is valid
        if (subscriptionToken.isNullOrBlank()) return

        // This subscription is the key in socketObservers, used for the once-only check below.
        val sub = WebSocketTopicManager.WebSocketSubscription(
            targetId      = targetId,
            targetType    = targetType.value,
            subscriptionToken = subscriptionToken,
            destination = topic
        )

        // subscribe exactly once
        if (viewModel.socketObservers.containsKey(sub)) return

        // Stores the observer only after observeTopic returns, so if observing throws nothing is
        // recorded and a later call can retry.
        val observer = viewModel.socketObservers[sub] ?: LikesObserver(viewModel)

        viewModel.webSocketSubscriptionManager
            .observeTopic(sub)
            .observeForever(observer)
        viewModel.socketObservers[sub] = observer
    }
}
