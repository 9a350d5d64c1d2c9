/*
 * Koin definition that asks the scope's Moshi for a JsonAdapter decoding the LikeResponse payload
 * of comment-like WebSocket messages.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LikeResponseAdapterDefinition() : Lambda<JsonAdapter<LikeResponse>>(2), Function2<Scope, ParametersHolder, JsonAdapter<LikeResponse>> {
    /**
     * Moshi caches adapters per type, so repeated resolution is inexpensive.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): JsonAdapter<LikeResponse> = p1.get<Moshi>().adapter(LikeResponse::class.java)
}
