/*
 * Koin definition that takes the shared Moshi from the container and builds a JSON adapter for
 * Updated comment socket responses.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Updated
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.definition.Definition

internal val commentUpdatedAdapterDefinition: Definition<JsonAdapter<Updated>> = {
    get<Moshi>().adapter(Updated::class.java)
}
