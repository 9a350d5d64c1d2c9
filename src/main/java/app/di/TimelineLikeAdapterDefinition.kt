/*
 * Koin definition that resolves Moshi from the scope and returns its JsonAdapter for the
 * UpdatedResponse payload of timeline-like WebSocket messages.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TimelineLikeAdapterDefinition() : Lambda<JsonAdapter<UpdatedResponse>>(2), Function2<Scope, ParametersHolder, JsonAdapter<UpdatedResponse>> {
    override fun invoke(p1: Scope, p2: ParametersHolder): JsonAdapter<UpdatedResponse> = p1.get<Moshi>().adapter(UpdatedResponse::class.java)
}
