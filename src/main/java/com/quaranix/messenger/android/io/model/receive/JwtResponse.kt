package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A signed token (/web/authorization/token, /web/magic-link).
 */
@Keep
data class JwtResponse(
    val token: String? = null
)
