/*
 * Manages STOMP topic subscriptions over a WebSocket service and gives callers one LiveData per
 * subscription key. observeTopic subscribes at once when a service exists. Otherwise it records
 * the subscription and an empty MediatorLiveData under keyOf(subscription), so a later
 * subscribeTopic attaches its stream to that same object. subscribeTopic builds the selector
 * headers, parses each STOMP message into a WebSocketResponse and turns stream errors into a
 * failure response. All three maps share the keyOf(subscription) key.
 */
package app.sync

import androidx.lifecycle.LiveData
import app.livedata.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import protocol.StompHeader
import stompmessage.StompMessage
import logging.Logger2
import app.util.keyOf
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import di.WebSocketConnection

class WebSocketTopicManager(
        val webSocketServiceStarter: WebSocketConnection
) {
    /**
     * Identifies one subscription. Equality and hash cover all four fields, so two subscriptions
     * with the same values are treated as the same one.
     */
    class WebSocketSubscription(
            val targetId: String,
            val targetType: String?,
            val subscriptionToken: String?,
            val destination: WebSocketService.Topic
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WebSocketSubscription) return false

            if (targetId != other.targetId) return false
            if (targetType != other.targetType) return false
            if (subscriptionToken != other.subscriptionToken) return false
            if (destination != other.destination) return false

            return true
        }

        override fun hashCode(): Int {
            var result = targetId.hashCode()
            result = 31 * result + (targetType?.hashCode() ?: 0)
            result = 31 * result + (subscriptionToken?.hashCode() ?: 0)
            result = 31 * result + destination.hashCode()
            return result
        }

        override fun toString(): String {
            return "WebSocketTopicSubscription(targetId=$targetId, targetType=$targetType, subscriptionToken=$subscriptionToken, destination=$destination)"
        }
    }

    /**
     * Subscriptions already registered, by key. An entry here stops observeTopic from subscribing
     * again.
     */
    val subscriptionsByKey = HashMap<String, WebSocketSubscription>()
    /**
     * The stream LiveData most recently added as a source for each key.
     */
    val liveDataByKey = mutableMapOf<String, LiveData<WebSocketResponse>>()
    /**
     * The LiveData handed to callers for each key. It is reused across subscribeTopic calls so
     * existing observers keep receiving values.
     */
    val responsesByKey = mutableMapOf<String, MediatorLiveData<WebSocketResponse>>()

    fun subscribeTopic(service: WebSocketService, subscription: WebSocketSubscription) {
        val topicKey = StringBuilder(subscription.targetId).apply {
            // Backends older than 20.4 (major below 20, or 20.0 to 20.3) and version 21.0 need the
            // target type appended to the key. An unknown version counts as not old. Example:
            // targetId abc with type chat gives abc.chat on 20.3 but abc on 21.1.
            val backwardsCompatibility = service.getSession().backendVersion()?.let {
                (it.major in 1..19) ||
                        (it.major == 20 && it.minor < 4) || (it.major == 21 && it.minor < 1) || (it.major < 1)
            }
                    ?: false
            if (backwardsCompatibility && subscription.targetType != null) {
                append('.').append(subscription.targetType)
            }
        }.toString()
        // The selector limits delivery to messages whose toSubscribe header equals the topic key.
        // The subscriptionToken header is added only when a token exists.
        val headers = mutableListOf(StompHeader("selector", "headers.toSubscribe=='$topicKey'"))
        subscription.subscriptionToken?.let {
            headers.add(StompHeader("subscriptionToken", it))
        }
        Logger2.log("WebSocket, targetType: ${subscription.targetType}")
        // The subscription token is masked so it does not end up in the log
        Logger2.log("WebSocket, headers: ${headers.map { header -> "${header.name}: ${if (header.name == "subscriptionToken") "***" else header.value}\n" }}")
        val flowable = service.client.topic(subscription.destination.path(), headers)
                .map(MessageParser(service, 0) as io.reactivex.functions.Function<StompMessage, WebSocketResponse>)
                .onErrorReturn(ResultMapper.failedMapper as io.reactivex.functions.Function<Throwable, WebSocketResponse>)
        // Reuses any MediatorLiveData already stored for this key, such as one made by an early
        // observeTopic. The new stream is added as a source, and each value is forwarded to
        // observers.
        responsesByKey.put(keyOf(subscription), (responsesByKey[keyOf(subscription)] ?: MediatorLiveData<WebSocketResponse>()).apply {
            addSource(LiveDataReactiveStreams.fromPublisher(flowable).also { liveDataByKey[keyOf(subscription)] = it }) {
                value = it
            }
        })
    }

    fun observeTopic(subscription: WebSocketSubscription): LiveData<WebSocketResponse> {
        // If WebSocket connection is ALREADY settled, just subscribe to the new topic
        webSocketServiceStarter.service
                ?.apply {
                    // Only the first observe for a key subscribes. Later calls just return the
                    // stored LiveData.
                    if (!subscriptionsByKey.containsKey(keyOf(subscription))) {
                        subscribeTopic(this, subscription)
                        subscriptionsByKey[keyOf(subscription)] = subscription
                    }
                }
                ?: run {
                    // observe call made before there is a service object: register an empty LiveData for this subscription unless one is already stored
                    responsesByKey.getOrPut(keyOf(subscription)) { MediatorLiveData() }
                    // kept, so that the connection's opening subscribes it (WebSocketEventConsumer)
                    subscriptionsByKey[keyOf(subscription)] = subscription
                }
        // If nothing is stored for the key, a fresh MediatorLiveData is returned without being
        // registered.
        return responsesByKey[keyOf(subscription)] ?: MediatorLiveData()
    }


}
