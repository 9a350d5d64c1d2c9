package app.di

import di.WebSocketConnection
import app.sync.WebSocketTopicManager

/**
 * Hands the WebSocketConnection to WebSocketTopicManager. No connection is constructed here.
 */
val NetworkRepositoryProvider: xn.b_2.(un.a_2) -> Any? = {
    WebSocketTopicManager(c<WebSocketConnection>(WebSocketConnection::class, null, null))
}
