/*
 * Derives the WebSocketNotificationResponse JSON adapter from the Moshi instance in Koin, so
 * notifications arriving over the socket are parsed with the adapters that Moshi holds.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebSocketNotificationAdapterDefinition : (Scope, ParametersHolder) -> JsonAdapter<WebSocketNotificationResponse> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): JsonAdapter<WebSocketNotificationResponse> {
        return scope.get<Moshi>().adapter(WebSocketNotificationResponse::class.java)
    }
}
