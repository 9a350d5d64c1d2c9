/*
 * Koin definition that takes the shared Moshi from the container and builds a JSON adapter for
 * Created comment socket responses.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Created
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition

internal val commentCreatedAdapterDefinition: Definition<JsonAdapter<Created>> = {
    get<Moshi>().adapter(Created::class.java)
}
