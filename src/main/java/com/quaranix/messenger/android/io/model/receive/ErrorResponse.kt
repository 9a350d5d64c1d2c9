package com.quaranix.messenger.android.io.model.receive

/** The body the backend sends with an error status. */
data class ErrorResponse(
    val errorStatus: ErrorStatus? = null,
    val requestUri: String? = null,
    val timestamp: Long? = null,
    val message: String? = null,
    val httpStatusReasonPhrase: String? = null
)
