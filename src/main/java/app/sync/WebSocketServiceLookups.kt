/*
 * Exposes fields and getters of WebSocketService, WebSocketChannelUpdatedResponse, SessionPrefs
 * and StompHeader under the names the socket event consumer calls. Each member is a one-line
 * forward with no logic of its own.
 */
package app.sync

import app.channel.store.SessionPrefs
import app.repository.MessageDaoWrapper
import app.repository2.NotificationRepository
import app.repository3.ChannelRepository
import app.repository3.MyContactSource
import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import protocol.StompHeader

// The socket service's dependencies under the names the socket event consumer uses.

internal val WebSocketService.endpointProvider: Lazy<WebSocketTopicManager> get() = lazyOf(settingsRepository)

/**
 * lazyOf wraps the value the service already holds, so the Lazy is initialized at once; each read
 * of this property builds a new Lazy from the field's current value.
 */
internal val WebSocketService.preferences: Lazy<MessageDaoWrapper> get() = lazyOf(messageStore)

internal val WebSocketService.tokenStore: Lazy<MyContactSource> get() = lazyOf(conversationStore)

internal val WebSocketService.userStore: Lazy<NotificationRepository> get() = lazyOf(notificationRepository)

internal fun WebSocketService.getSocketAdapter(): SocketAdapter = socketAdapter

/** The channel repository, whose channelDao the socket events read and write. */
internal fun WebSocketService.getSettings(): ChannelRepository = channelRepository

/**
 * The response's getter is called on every read; nothing is cached here.
 */
internal val WebSocketChannelUpdatedResponse.channelResponse: ChannelResponse get() = getChannelResponse()

internal fun WebSocketService.getSession(): SessionPrefs = session

/**
 * The result is nullable, so callers must handle a session that holds no backend version.
 */
internal fun SessionPrefs.backendVersion(): BackendVersion? = getBackendVersion()

/** A subscription header's name. */
internal val StompHeader.name: String get() = key
