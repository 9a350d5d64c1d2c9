/*
 * Builds a WebSocketTopicManager around the scope's WebSocketConnection.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import di.WebSocketConnection
import app.sync.WebSocketTopicManager

/**
 * The manager uses whatever connection instance the scope supplies.
 */
val NetworkRepositoryProvider: Scope.(ParametersHolder) -> WebSocketTopicManager = {
    WebSocketTopicManager(get<WebSocketConnection>(WebSocketConnection::class, null, null))
}
