/*
 * Supplies a Moshi adapter for the Deleted comment web-socket response, exposed as JsonAdapter<*>,
 * so callers cast it to use it.
 */
package app.di

import com.squareup.moshi.JsonAdapter
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DeletedAdapterDefinition: Scope.(ParametersHolder) -> JsonAdapter<*> = { _ ->
    get<Moshi>().adapter(WebSocketResponse.CommentWebSocketResponse.Deleted::class.java)
}
