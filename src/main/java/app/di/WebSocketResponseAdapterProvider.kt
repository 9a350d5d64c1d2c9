/*
 * Creates the Moshi JsonAdapter for WebSocketBaseResponse from the scope's Moshi instance. Because
 * it is exposed as the star-projected JsonAdapter<*>, callers get untyped results unless they cast
 * it back.
 */
package app.di

import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse
import com.squareup.moshi.Moshi
import org.koin.core.scope.Scope

/**
 * Koin single definition providing the Moshi adapter for [WebSocketBaseResponse].
 */
object WebSocketResponseAdapterProvider : Function2<Scope, ParametersHolder, JsonAdapter<*>> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): JsonAdapter<*> {
        return scope.get<Moshi>().adapter(WebSocketBaseResponse::class.java)
    }
}
