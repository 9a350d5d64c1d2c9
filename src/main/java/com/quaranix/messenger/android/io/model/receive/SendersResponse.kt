package com.quaranix.messenger.android.io.model.receive

/** One page of senders. */
data class SendersResponse(
    val totalElements: Int,
    val totalPages: Int,
    val last: Boolean,
    val first: Boolean,
    val size: Int,
    val number: Int,
    val numberOfElements: Int,
    val sort: List<SortEntity>?,
    val senderItems: List<SenderItemResponse>?
)

/** How a page is sorted. */
data class SortEntity(
    val direction: String? = null,
    val property: String? = null
)
