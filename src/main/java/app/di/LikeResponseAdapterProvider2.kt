/*
 * Asks the scope's Moshi for a JsonAdapter of the nested file-like LikeResponse class.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.FileLikeWebSocketResponse.LikeResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * This LikeResponse is nested under FileLikeWebSocketResponse, not the timeline responses.
 */
val LikeResponseAdapterProvider2: Scope.(ParametersHolder) -> JsonAdapter<LikeResponse> = {
    val moshi = get<Moshi>(Moshi::class, null, null)
    moshi.adapter(LikeResponse::class.java)
}
