package app.di

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Adapter for reported timeline items. Moshi.adapter throws IllegalArgumentException when no
 * adapter fits.
 */
val ItemReportedAdapterProvider: xn.b_2.(un.a_2) -> JsonAdapter<ItemReportedResponse> = {
    val moshi = c<Moshi>(Moshi::class, null, null)
    moshi.adapter(ItemReportedResponse::class.java)
}
