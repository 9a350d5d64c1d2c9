package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonClass

/** The OAuth token pair the backend hands out on login and refresh (fields as TokenResponseJsonAdapter reads them). */
@JsonClass(generateAdapter = true)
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
