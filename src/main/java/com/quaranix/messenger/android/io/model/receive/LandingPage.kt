package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One landing page (homepage) of /web/landing-pages.
 */
@Keep
data class LandingPage(
    val id: String,
    val name: String,
    val slug: String,
    val typeName: String,
    val visibility: String,
    val displayName: String
)
