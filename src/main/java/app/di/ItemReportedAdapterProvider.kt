/*
 * Asks the scope's Moshi for a JsonAdapter of the nested ItemReportedResponse class.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * The adapter's behaviour follows however that shared Moshi instance was configured.
 */
val ItemReportedAdapterProvider: Scope.(ParametersHolder) -> JsonAdapter<ItemReportedResponse> = {
    val moshi = get<Moshi>(Moshi::class, null, null)
    moshi.adapter(ItemReportedResponse::class.java)
}
