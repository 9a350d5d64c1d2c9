/*
 * Produces a Moshi adapter for the ItemCreated websocket event. It resolves Moshi through
 * ParameterizedResolver and requests an adapter for that class.
 */
package app.di

import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ItemCreatedAdapterFactory : Lambda<JsonAdapter<*>>(2), Function2<Scope, ParametersHolder, JsonAdapter<*>> {
  override fun invoke(scope: Scope, p2: ParametersHolder): JsonAdapter<*> {
    // The return type is JsonAdapter<*>, so callers must cast the result back to the ItemCreated
    // adapter type.
    return (ParameterizedResolver.resolveParams(scope, "\$this\$single", p2, "it", Moshi::class.java, null, null) as Moshi).adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated::class.java)
  }
}
