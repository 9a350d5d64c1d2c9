package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One search hit: the entity found and the sender it belongs to.
 */
@Keep
data class SearchResultEntityResponse(
    val id: String,
    val typeName: String? = null,
    val displayName: String? = null,
    val slug: String? = null,
    val senderId: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val target: TargetResponse? = null,
    val sender: SenderItemResponse? = null
)
