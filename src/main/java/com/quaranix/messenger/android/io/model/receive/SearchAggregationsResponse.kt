package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Result counts of a grouped search, one bucket per result type.
 */
@Keep
data class SearchAggregationsResponse(
    val type: List<Bucket>? = null
) {
    @Keep
    data class Bucket(
        val key: String? = null,
        val count: Int = 0
    )
}
