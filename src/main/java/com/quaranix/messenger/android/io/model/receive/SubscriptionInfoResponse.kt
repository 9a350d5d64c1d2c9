package com.quaranix.messenger.android.io.model.receive

/** The current user's subscription to an item's updates. */
data class SubscriptionInfoResponse(
    val token: String? = null,
    val subscribed: Boolean? = null
)
