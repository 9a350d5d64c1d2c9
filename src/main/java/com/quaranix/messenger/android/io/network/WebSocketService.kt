/*
 * Keeps a bound Android service that holds one STOMP client over a websocket and ties its
 * connection to the binding. onCreate builds the client from the session's host and tokens, onBind
 * connects and onUnbind disconnects and cancels the coroutines. Connecting subscribes to the
 * client's lifecycle, passes parsed frames on to the client, and starts a coroutine that waits for
 * the link and then syncs data and settings. RxJava subscriptions share one composite that
 * disconnect clears. The channel callbacks pass socket reports to the sync or the channel store,
 * and Topic lists the destination paths.
 */
package com.quaranix.messenger.android.io.network

import app.model.Channel2
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.squareup.moshi.JsonAdapter
import app.error.ErrorHandler
import filters.MessageFilter
import forwarding.ForwardingConsumer
import app.channel.ErrorConsumer
import handlers.LifecycleEventConsumer
import heartbeat.HeartBeatFilter
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import app.callbacks.ErrorLogger
import app.repository2.NotificationRepository
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import parsing.MessageParser
import protocol.StompHeader
import app.repository3.ChannelRepository
import app.repository.ContactRepository
import app.repository.ChannelSyncRepository
import app.sync.WebSocketTopicManager
import stomp.StompClient
import app.repository3.MyContactSource
import app.repository.MessageDaoWrapper
import app.sync.ModelSyncer
import app.channel.generate
import app.sync.MessageTopicFilter
import app.sync.PreviewManager as PreviewStatusChecker
import com.quaranix.messenger.android.io.network.StompWebSocketConnection.SocketListener
import app.sync.UniqueIdGenerator
import app.sync.SettingsUpdater
import app.sync.WebSocketEventConsumer
import app.channel.store.SessionPrefs
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Is also its own coroutine scope, so connect and other callers can launch work that unbinding
 * cancels as a group.
 */
class WebSocketService : Service(), CoroutineScope {
    /**
     * Set in onCreate, which Android runs before onBind, so every method that touches it depends
     * on onCreate having run first.
     */
    lateinit var client: StompClient
    private var binder: LocalBinder? = null
    /**
     * Holds the coroutine that waits for the link; at most one is kept, since each new connect or
     * reconnect cancels the previous one first.
     */
    private var connectJob: Job? = null

    /**
     * Used only in onCreate, for the host, context path, tokens, random number and generated id of
     * the socket address.
     */
    private val urlConfig: UniqueIdGenerator by inject()
    private val socketListener: SocketListener by inject()
    val conversationStore: MyContactSource by inject()
    val messageStore: MessageDaoWrapper by inject()
    val session: SessionPrefs by inject()
    val channelRepository: ChannelRepository by inject()
    private val contactRepository: ContactRepository by inject()
    val notificationRepository: NotificationRepository by inject()
    private val httpClient: OkHttpClient by inject(named("SocketHttpClient"))
    val socketAdapter: SocketAdapter by inject()
    private val previewStatusAdapter: JsonAdapter<*> by inject(named("JsonAdapterWebSocketPreviewStatusResponse"))
    /** The same preview status adapter, for the frame parser that reads it from Java. */
    @JvmField
    val responseAdapter: Lazy<JsonAdapter<*>> = inject(named("JsonAdapterWebSocketPreviewStatusResponse"))
    val settingsRepository: WebSocketTopicManager by inject()
    private val connectionManager: ModelSyncer by inject()
    val errorHandler: ErrorHandler by inject()
    private val mainScheduler: Scheduler by inject(named("MainScheduler"))
    private val previewStatusChecker: PreviewStatusChecker by inject()
    private val subscriptionManager: SettingsUpdater by inject()
    private val apiDispatcher: CoroutineContext by inject(named("ApiDispatcher"))

    /**
     * Every lifecycle and reconnect-timer subscription is added here; clear disposes them but
     * leaves the composite open for the next connect.
     */
    private val localDisposable = CompositeDisposable()

    /** The connection's subscriptions and error handler, under the names the socket events use. */
    val disposables: CompositeDisposable get() = localDisposable

    fun getNetworkMonitor(): ErrorHandler = errorHandler

    /** The channel store, where channels that the socket reports are saved. */
    val settings: ChannelSyncRepository get() = channelRepository.channelDao

    /** A stored channel's status changed on the server: the next sync brings the change in. */
    fun onChannelStatusUpdated(channel: Channel2, content: WebSocketChannelStatusUpdatedResponse.NestedContent) {
        connectionManager.triggerSync()
    }

    /** A stored channel changed on the server: its new state replaces the stored one. */
    fun onChannelUpdated(channel: Channel2, channelResponse: ChannelResponse) {
        settings.saveChannels(listOf(channelResponse))
    }

    /** The user left a stored channel: it is removed from the store. */
    fun onChannelLeft(channel: Channel2, channelId: String) {
        settings.channelDao.deleteTask(channelId)
    }

    //necessary to cancel blocking coroutines on unbind()
    private var supervisorJob: CompletableJob = SupervisorJob()
    /**
     * The getter is evaluated on each launch, so after onBind swaps in a new supervisor job, later
     * launches use the new job and not the cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = apiDispatcher + supervisorJob

    /**
     * Safe to call when no job is running, since the null check skips the cancel.
     */
    fun cancelConnectJob() {
        connectJob?.cancel()
        connectJob = null
    }

    /**
     * Does nothing when the client is already connected; otherwise starts the waiting coroutine
     * and the lifecycle subscription, then opens the STOMP connection.
     */
    fun connect() {
        if (isConnected()) return
        cancelConnectJob()
        connectJob = launch {
            // Polls every 200 ms with no limit; the loop ends only once the client reports
            // connected or the job is cancelled, because delay gives way to cancellation.
            while (!isConnected()) {
                Logger2.log("WebSocket, client not yet connected, waiting...")
                delay(200)
            }
            if (previewStatusChecker.settings.isPreviewCheckEnabled()) {
                previewStatusChecker.startChecking()
                // fails if the checking job was not started
                previewStatusChecker.job
            }
            // Runs only after the link is up, so the sync and the settings update never go out
            // over a closed socket.
            connectionManager.requestSync()
            subscriptionManager.updateSettings()
        }
        // Each lifecycle event reaches consumer 0 first and then consumer 1, and an error in the
        // stream goes to consumer 2.
        val mDisposable = client.lifecycle()
            .observeOn(mainScheduler) // the opening subscribes topics through LiveData, which takes the main thread only
            .doOnNext(WebSocketEventConsumer(this, 0))
            .subscribe(
                WebSocketEventConsumer(this, 1),
                WebSocketEventConsumer(this, 2)
            )
        localDisposable += mDisposable
        Logger2.log("WebSocket, client.connect()")
        // Set before the message pipeline is built, because HeartBeatFilter below reads this same
        // heartbeat task.
        client.heartBeatTask.heartbeatInterval = 5000
        // With CSRF enabled the list holds two headers, accept-version 1.1 and X-CSRF-TOKEN with
        // the session token; without it, only accept-version 1.1.
        val list = if (session.isCsrfEnabled())
            listOf(
                StompHeader("accept-version", "1.1"),
                StompHeader(
                    "X-CSRF-TOKEN",
                    session.getCsrfToken()
                )
            )
        else
            listOf(StompHeader("accept-version", "1.1"))

        // opens the STOMP connection with the headers above
        Log.d("e", "Connect")
        // Stored on the client and also handed to LifecycleEventConsumer, so both work with the
        // same header list.
        client.headers = list
        if (client.isConnected()) {
            Log.d("e", "Already connected, ignore")
        } else {
            // Wires the raw connection only when the client is still unconnected, which keeps a
            // second set of lifecycle and message subscriptions off one link.
            client.lifecycleDisposable = client.connectionProvider.lifecycle()
                .subscribe(LifecycleEventConsumer(client, list))
            // Each raw frame is parsed, then heartbeat frames are filtered out. What remains is
            // copied to the client's message stream, and frames that pass MessageFilter go on to
            // the client. Parse errors go to the shared error logger.
            client.messagesDisposable = client.connectionProvider.messages()
                .map(MessageParser.INSTANCE)
                .filter(HeartBeatFilter(client.heartBeatTask))
                .doOnNext(ForwardingConsumer(client.messageStream()))
                .filter(MessageFilter.INSTANCE)
                .subscribe(ForwardingConsumer(client), ErrorLogger.parseErrorLogger)
        }
    }

    /**
     * Resets the syncer and closes the client only when connected. It always cancels the waiting
     * job and clears the subscriptions, including a pending reconnect timer.
     */
    fun disconnect() {
        cancelConnectJob()
        if (isConnected()) {
            connectionManager.reset()
            Logger2.log("WebSocket, calling .disconnect()")
            client.disconnect()
        }
        localDisposable.clear()
    }

    override fun onBind(intent: Intent?): IBinder? {
        connect()
        // Replaces the job that onUnbind cancelled, so that coroutines launched after this point
        // are not started already cancelled.
        supervisorJob = SupervisorJob()
        binder = LocalBinder(this)
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        disconnect()
        supervisorJob.cancel()
        // Clears the binder's reference, so a client that still holds the binder no longer reaches
        // this service.
        binder?.service = null
        return super.onUnbind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        // With CSRF the address uses the context path and adds the CSRF token as a query
        // parameter. Without it, the path is /api/ws and the access token is added instead. In
        // both cases a number from 0 to 998 and a generated id are added to the path.
        val str = if (urlConfig.session.isCsrfEnabled())
            "wss://${urlConfig.session.getHost()}/${urlConfig.session.getContextPath()}/ws/${urlConfig.random.nextInt(999)}/${urlConfig.idGenerator.generate()}/websocket?_csrf=${urlConfig.session.getCsrfToken()}"
        else
            "wss://${urlConfig.session.getHost()}/api/ws/${urlConfig.random.nextInt(999)}/${urlConfig.idGenerator.generate()}/websocket?access_token=${urlConfig.session.getAccessToken()}"
        // Sent as a header with the socket request, in either URL mode.
        val headers = mapOf(
            "X-CSRF-TOKEN" to session.getCsrfToken()
        )
        val stompWebSocketConnection =
            StompWebSocketConnection(str, headers, httpClient)
        // Topic matching is set on the client before it is stored, so every subscription made
        // through it uses MessageTopicFilter.
        val c = StompClient(stompWebSocketConnection)
        c.pathMatcher = MessageTopicFilter()
        client = c
    }

    /**
     * Reads the client directly, so it throws an uninitialized-property error if called before
     * onCreate.
     */
    fun isConnected(): Boolean {
        return client.isConnected()
    }

    /**
     * Replaces any waiting job with a five-second timer. When it fires it goes to consumer 3, and
     * a failure goes to the error handler with code 19. The timer sits in the shared composite, so
     * disconnect cancels a pending reconnect.
     */
    fun scheduleReconnect() {
        cancelConnectJob()
        localDisposable += Single.timer(5L, TimeUnit.SECONDS)
            .subscribe(
                WebSocketEventConsumer(this, 3),
                ErrorConsumer(
                    errorHandler,
                    19
                )
            )
    }

    /**
     * Every object gives one fixed destination through path(). Two of them are under /user/topic
     * and the rest are under /topic.
     */
    sealed class Topic {
        val topicPath: String = ""

        object CommentTopic : Topic() {
            override fun path(): String {
                return "/topic/comment"
            }
        }

        object LikeCommentTopic: Topic() {
            override fun path(): String {
                return "/topic/like.comment"
            }
        }

        object LikeFileTopic: Topic() {
            override fun path(): String {
                return "/topic/like.file"
            }
        }

        object LikeTimelineItemTopic: Topic() {
            override fun path(): String {
                return "/topic/like.timeline-item"
            }
        }

        object LikeWikiArticleTopic: Topic() {
            override fun path(): String {
                return "/topic/like.wiki-article"
            }
        }

        object LikeBlogArticleTopic: Topic() {
            override fun path(): String {
                return "/topic/like.blog-article"
            }
        }

        object TimelineItemSharedTopic: Topic() {
            override fun path(): String {
                return "/user/topic/timeline.item.shared"
            }
        }

        object TimelineItemCreatedTopic: Topic() {
            override fun path(): String {
                return "/user/topic/timeline.item.created"
            }
        }

        object TimelineItemTopic: Topic() {
            override fun path(): String {
                return "/topic/timeline.item"
            }
        }

        abstract fun path(): String
    }


    companion object {
        const val DEFAULT_STATE: Int = 0
        const val INIT_MARKER: Int = 0

        /** Read by the onboarding response mappers (ResponseMapper); carries no meaning here. */
        @JvmField
        val `$stable`: Int = 0
    }

    /**
     * Returned from onBind, so that bound callers can reach this service until onUnbind clears the
     * reference.
     */
    inner class LocalBinder(service: WebSocketService) : Binder() {
        var service: WebSocketService? = service
    }
}

/** The sync request under the name the service calls it by. */
private fun ModelSyncer.requestSync() = triggerSync()
