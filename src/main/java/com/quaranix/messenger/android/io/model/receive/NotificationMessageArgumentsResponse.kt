package com.quaranix.messenger.android.io.model.receive

/** The arguments filled into a notification's message key. */
data class NotificationMessageArgumentsResponse(
    val s1: String? = null,
    val s2: String? = null,
    val s3: String? = null,
    val s4: String? = null
)
