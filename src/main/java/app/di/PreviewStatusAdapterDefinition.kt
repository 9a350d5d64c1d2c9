package app.di

import org.koin.core.qualifier.named
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.squareup.moshi.Moshi

/**
 * Provides the JSON adapter for WebSocket preview status responses.
 */
internal val PreviewStatusAdapterDefinition: ModuleDefinition = {
    single(named("JsonAdapterWebSocketPreviewStatusResponse")) {
        val moshi: Moshi = get()
        // Built once from the shared Moshi and reused for every preview status response.
        moshi.adapter(WebSocketPreviewStatusResponse::class.java)
    }
}
