/*
 * Supplies the Moshi adapter for LikeResponse, the nested timeline-like WebSocket payload.
 */
package app.di

import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.scope.Scope

object LikeResponseAdapterProvider : Function2<Scope, ParametersHolder, JsonAdapter<*>> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): JsonAdapter<*> {
        // The Moshi instance comes from the scope, and the adapter is returned as JsonAdapter<*>,
        // so callers cast it themselves.
        return `$this$single`.get<Moshi>(Moshi::class, null, null).adapter(WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse::class.java)
    }
}
