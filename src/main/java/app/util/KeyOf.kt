package app.util

import app.sync.WebSocketTopicManager.WebSocketSubscription

/** The key a topic subscription's LiveData is kept under: all four fields that make it equal. */
fun keyOf(subscription: WebSocketSubscription): String = with(subscription) {
    "${destination.path()}|$targetId|${targetType.orEmpty()}|${subscriptionToken.orEmpty()}"
}
