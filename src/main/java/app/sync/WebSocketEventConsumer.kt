/*
 * Handles STOMP connection events and incoming topic messages in one consumer whose behaviour is
 * chosen by the integer kind. The lifecycle branch (kind 1) reacts to an opened connection by
 * re-subscribing the topics held by the WebSocketTopicManager and by subscribing three user
 * topics. Each of those topics gets a new consumer of this class with kind 4, 5 or 6 as its
 * doOnNext step. All such subscriptions go into the shared service.disposables. Error events (kind
 * 0) and reconnect ticks (kind 3) drive reconnection through the service, and failures go to the
 * network monitor, tagged with codes 20 to 26.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import app.repository.MessageDaoWrapper
import util.ClockUtils
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import io.reactivex.internal.operators.maybe.MaybePeek
import io.reactivex.internal.subscribers.LambdaSubscriber
import stomp.LifecycleEvent
import stompmessage.StompMessage
import timber.log.Timber
import app.repository2.NotificationRepository
import app.channel.ChannelActionCallback
import app.channel.ErrorConsumer
import app.repository3.MyContactSource
import kotlinx.coroutines.launch
import java.net.ProtocolException

/**
 * The type argument T is not checked: each branch casts response to the type its kind expects, so
 * a consumer built with a mismatched kind fails with ClassCastException. Kinds 0 to 5 have their
 * own branches, and every other value, 6 included, is treated as a notification message.
 */
class WebSocketEventConsumer<T>(private val service: WebSocketService, private val kind: Int) : Consumer<T> {

    override fun accept(response: T) {
        when (kind) {
            0 -> {
                // reconnect on connection error
                response as LifecycleEvent
                // Only ERROR lifecycle events act here; opened and closed events pass through
                // unchanged.
                if (response.type == LifecycleEvent.Type.ERROR) {
                    // Any pending connect job is cancelled before a reconnect is scheduled, so an
                    // old attempt is not left running beside the new timer.
                    service.cancelConnectJob()
                    // The !! throws NullPointerException if an ERROR event has no exception. A
                    // null cause is allowed and takes the else branch, because null is never a
                    // ProtocolException.
                    val exception = response.exception!!.cause
                    // Only on the ProtocolException path is a failure of scheduleReconnect caught
                    // and given to the network monitor; in the else branch it propagates out of
                    // accept.
                    if (exception is ProtocolException) {
                        try {
                            Timber.d("Start reconnecting timer due to error: " + response.exception)
                            service.scheduleReconnect()
                        } catch (ex: Exception) {
                            service.getNetworkMonitor().handle(ex)
                        }
                    } else {
                        Timber.d("Start reconnecting timer due to error: " + response.exception)
                        service.scheduleReconnect()
                    }
                }
            }
            1 -> {
                // connection lifecycle: subscribe the topics once opened
                response as LifecycleEvent
                // Matching is by ordinal, so 0 as opened, 1 as closed and 2 as error depend on the
                // declaration order of LifecycleEvent.Type; any other ordinal is ignored.
                when (response.type.ordinal) {
                    0 -> {
                        Timber.d("Stomp connection opened")
                        val webSocketTopicManager = service.endpointProvider.value as WebSocketTopicManager
                        val webSocketService = webSocketTopicManager.webSocketServiceStarter.service
                        // When no WebSocket service has been started, the topic manager's
                        // re-subscription is skipped, but the three user topics below are still
                        // subscribed.
                        if (webSocketService != null) {
                            // For each known key, the previous live source is detached from its
                            // response holder before the key is subscribed again. This keeps a
                            // source from an earlier connection from feeding the holder alongside
                            // the new one. Keys with no stored subscription are only detached.
                            for (topic in webSocketTopicManager.responsesByKey.keys) {
                                val responseData = webSocketTopicManager.responsesByKey[topic]
                                val liveData = webSocketTopicManager.liveDataByKey[topic]
                                if (liveData != null && responseData != null) {
                                    responseData.removeSource(liveData)
                                }
                                val action = webSocketTopicManager.subscriptionsByKey[topic]
                                if (action != null) {
                                    webSocketTopicManager.subscribeTopic(webSocketService, action)
                                }
                            }
                        }
                        val disposables = service.disposables
                        val rxStompClient = service.client
                        // In each of the three subscriptions the message is handled by the
                        // doOnNext consumer, so the subscriber's own onNext is empty. Its
                        // ErrorConsumer carries a per-topic code (20 here, 21 and 22 below).
                        val topic = rxStompClient.topic("/user/topic/messaging", null)
                        val empty = Functions.emptyConsumer<StompMessage>()
                        val disposable = topic.doOnNext(
                            WebSocketEventConsumer<StompMessage>(
                                service,
                                4
                            )
                        )
                        val networkMonitor = service.getNetworkMonitor()
                        val errorConsumer = ErrorConsumer(networkMonitor, 20)
                        // RequestMax asks for Long.MAX_VALUE items at subscription, so the topic's
                        // messages are never limited by backpressure.
                        val request = FlowableInternalHelper.RequestMax.INSTANCE
                        val observer = LambdaSubscriber<StompMessage>(
                            empty,
                            errorConsumer,
                            Functions.EMPTY_ACTION, request
                        )
                        disposable.subscribe(observer)
                        // Adding the subscriber to service.disposables ties its lifetime to that
                        // container.
                        ClockUtils.addDisposable(disposables, observer)
                        val disposables2 = service.disposables
                        val rxStompClient2 = service.client
                        // Same pattern as the messaging topic, with kind 5 for user-updated
                        // messages and error code 21.
                        val topic2 = rxStompClient2.topic("/user/topic/updated", null)
                        val disposable2 =
                            topic2.doOnNext(
                                WebSocketEventConsumer<StompMessage>(
                                    service,
                                    5
                                )
                            )
                        val networkMonitor2 = service.getNetworkMonitor()
                        val errorConsumer2 = ErrorConsumer(networkMonitor2, 21)
                        val observer2 = LambdaSubscriber<StompMessage>(
                            empty,
                            errorConsumer2,
                            Functions.EMPTY_ACTION, request
                        )
                        disposable2.subscribe(observer2)
                        ClockUtils.addDisposable(disposables2, observer2)
                        val disposables3 = service.disposables
                        val rxStompClient3 = service.client
                        // Same pattern again, with kind 6 for notifications and error code 22.
                        val topic3 = rxStompClient3.topic("/user/topic/notification", null)
                        val disposable3 =
                            topic3.doOnNext(
                                WebSocketEventConsumer<StompMessage>(
                                    service,
                                    6
                                )
                            )
                        val networkMonitor3 = service.getNetworkMonitor()
                        val errorConsumer3 = ErrorConsumer(networkMonitor3, 22)
                        val observer3 = LambdaSubscriber<StompMessage>(
                            empty,
                            errorConsumer3,
                            Functions.EMPTY_ACTION, request
                        )
                        disposable3.subscribe(observer3)
                        ClockUtils.addDisposable(disposables3, observer3)
                    }
                    1 -> Timber.d("Stomp connection closed")
                    // The !! throws NullPointerException if the error event carries no exception.
                    2 -> service.getNetworkMonitor().handle(response.exception!!)
                }
            }
            2 -> {
                // forward errors to the error handler
                service.getNetworkMonitor().handle(response as Throwable)
            }
            3 -> {
                // reconnect timer tick
                Timber.d("WebSocket, calling disconnect() and connect()")
                // The reconnect runs as a coroutine in the service's scope, so accept returns
                // without waiting for the disconnect and connect to finish.
                service.launch { reconnectTask(service) }
            }
            4 -> {
                // /user/topic/messaging
                response as StompMessage
                Timber.d("WebSocket, messaging, received this: " + response.payload)
                val socketAdapter = service.getSocketAdapter()
                // The payload is parsed into one of the WebSocket response types; anything that
                // matches none of the checks below is only logged as a warning.
                val obj = socketAdapter.fromJson(response.payload)
                if (obj is WebSocketMessageCreatedResponse) {
                    val nestedData: com.quaranix.messenger.android.io.model.receive.MessageResponse? = obj.content
                    // A created-message event with null content is dropped without saving.
                    if (nestedData != null) {
                        val preferences = service.preferences.value as MessageDaoWrapper
                        preferences.saveMessageResponse(nestedData)
                    }
                } else if (obj is WebSocketChannelStatusUpdatedResponse) {
                    val statusContent = obj.content
                    val dis = service.disposables
                    val channelDaoWrapper = service.getSettings()
                    // For a status update, the channel is looked up by the channelId in the status
                    // content and handed to ChannelActionCallback together with that content;
                    // errors are reported with code 23.
                    val channelSource = channelDaoWrapper.channelDao.channelById(statusContent.channelId)
                    val callback = ChannelActionCallback(service, statusContent)
                    val networkMonitor = service.getNetworkMonitor()
                    val errorConsumer = ErrorConsumer(networkMonitor, 23)
                    val observer = channelSource.subscribe(callback, errorConsumer)
                    ClockUtils.addDisposable(dis, observer)

                } else if (obj is WebSocketChannelUpdatedResponse) {
                    val channelResponse = obj.channelResponse
                    val dis = service.disposables
                    val channelDaoWrapper = service.getSettings()
                    val id = channelResponse.id
                    // loadChannel yields a Maybe. SocketAction sits in MaybePeek's onComplete
                    // slot, so it runs only when no stored channel is found; a found channel goes
                    // to ChannelActionCallback as onSuccess.
                    val channelSource = channelDaoWrapper.channelDao.loadChannel(id)
                    val action = SocketAction(service, channelResponse)
                    val emptyConsumer = Functions.emptyConsumer<Any?>()
                    val emptyAction = Functions.EMPTY_ACTION
                    val channelWithAction = MaybePeek(
                        channelSource,
                        emptyConsumer,
                        emptyConsumer,
                        emptyConsumer,
                        action,
                        emptyAction,
                        emptyAction
                    )
                    val callback = ChannelActionCallback(channelResponse, service)
                    val networkMonitor = service.getNetworkMonitor()
                    val errorConsumer = ErrorConsumer(networkMonitor, 24)
                    // The observer receives onSuccess, onError and onComplete in that order;
                    // completion needs no extra work because SocketAction already ran in the peek.
                    val observer = MaybeCallbackObserver(callback, errorConsumer, emptyAction)
                    channelWithAction.subscribe(observer)
                    ClockUtils.addDisposable(dis, observer)


                } else if (obj is WebSocketChannelLeaveResponse) {
                    val id = obj.channelId
                    val dis = service.disposables
                    val channelDaoWrapper = service.getSettings()
                    // take(1) passes only the first emission, so a channel stream that keeps
                    // emitting on changes triggers the leave callback once and then completes.
                    val firstChannel = channelDaoWrapper.channelDao.getChannel(id).take(1L)
                    val callback = ChannelActionCallback(service, id)
                    val networkMonitor = service.getNetworkMonitor()
                    val errorConsumer = ErrorConsumer(networkMonitor, 25)
                    val disposable = firstChannel.subscribe(callback, errorConsumer)
                    ClockUtils.addDisposable(dis, disposable)
                } else {
                    // The log line includes the STOMP command along with the payload.
                    Timber.w("Unknown web socket event: " + response.command + ": " + response.payload)
                }
            }
            5 -> {
                // /user/topic/updated
                response as StompMessage
                Timber.d("WebSocket, user updated/deleted, received this: " + response.payload)
                // The payload is only logged; any user-updated or deleted event reloads the user's
                // own contact, and the result is discarded. Errors are reported with code 26.
                val obj = (service.tokenStore.value as MyContactSource).loadMyContact()
                val emptyConsumer = Functions.emptyConsumer<Any?>()
                val networkMonitor = service.getNetworkMonitor()
                val errorConsumer = ErrorConsumer(networkMonitor, 26)
                obj.subscribe(emptyConsumer, errorConsumer)

            }
            else -> {
                // /user/topic/notification
                response as StompMessage
                val socketAdapter = service.getSocketAdapter()
                val obj = socketAdapter.fromJson(response.payload)
                // Parsed objects other than notification responses are dropped without logging.
                if (obj is WebSocketNotificationResponse) {
                    val notification = obj.content.notification
                    // A notification is cached only if it is non-null and its typeName is one of
                    // the repository's notificationTypes.
                    if (notification != null && (service.userStore.value as NotificationRepository).notificationTypes.contains(
                            notification.typeName
                        )
                    ) {
                        val repository = service.userStore.value as NotificationRepository
                        val converted = notification.toNotification()
                        val cache = repository.cache
                        // For "user-follow", entries are cleared by type alone, with a cutoff one
                        // day (86,400,000 ms) before the new notification's created time. Example:
                        // created = 100,000,000 gives cutoff 13,600,000.
                        if (converted.typeName == "user-follow") {
                            val type = converted.typeName
                            cache.clearByType(
                                type,
                                converted.created - 86400000
                            )
                        } else {
                            // Other types are cleared by target and type with the same one-day
                            // cutoff. When targetId is null nothing is cleared, but the
                            // notification is still stored.
                            val targetId = converted.targetId
                            if (targetId != null) {
                                cache.clearByTarget(
                                    targetId,
                                    converted.typeName,
                                    converted.created - 86400000
                                )
                            }
                        }
                        // The put comes after the clear, so the clear cannot remove the entry just
                        // added.
                        cache.put(converted)
                    }
                }
            }
        }
    }
}
