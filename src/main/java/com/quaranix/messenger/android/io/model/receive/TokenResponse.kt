package com.quaranix.messenger.android.io.model.receive

/** The OAuth token pair the backend issues at login and on refresh. */
data class TokenResponse(
    val access_token: String,
    val refresh_token: String,
    val token_type: String,
    val expires_in: Long,
    val scope: String,
    val tenant: String,
    val external: Boolean? = null,
    val moderator_mode: Boolean? = null,
    val jti: String? = null
)
