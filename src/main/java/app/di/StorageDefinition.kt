/*
 * Creates a WebSocketConnection from the Android context plus one dependency resolved by type from
 * the container.
 */
package app.di

import di.WebSocketConnection
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val StorageDefinition: Scope.(ParametersHolder) -> WebSocketConnection = { _ ->
    WebSocketConnection(androidContext(), get())
}
