/*
 * Gives Koin a Moshi JSON adapter for WebSocketChannelUpdatedResponse, built from the Moshi
 * instance resolved in the scope.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebSocketChannelUpdatedAdapterDefinition : (Scope, ParametersHolder) -> JsonAdapter<*> {
    /**
     * The object's function type returns JsonAdapter<*>, while invoke narrows the result to the
     * concrete adapter, a covariant override.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ): JsonAdapter<WebSocketChannelUpdatedResponse> {
        val moshi: Moshi = scope.get()
        return moshi.adapter(WebSocketChannelUpdatedResponse::class.java)
    }
}
