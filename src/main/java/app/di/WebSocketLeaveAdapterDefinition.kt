package app.di

import org.koin.core.qualifier.named
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.squareup.moshi.Moshi

/**
 * Provides the JSON adapter for WebSocket channel leave responses.
 */
internal val WebSocketLeaveAdapterDefinition: ModuleDefinition = {
    single(named("JsonAdapterWebSocketChannelLeaveResponse")) {
        val moshi: Moshi = get()
        // The adapter is built once from the shared Moshi and then reused.
        moshi.adapter(WebSocketChannelLeaveResponse::class.java)
    }
}
