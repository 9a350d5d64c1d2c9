package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One entry of a search filter list (/web/{filter-type}/all).
 */
@Keep
data class SearchFilterResponse(
    val id: String,
    val created: Long? = null,
    val modified: Long? = null,
    val name: String = "",
    val displayName: String? = null
)
