package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonClass

/** The tenant's SSO settings: the client types whose sign-in callback the backend supports. */
@JsonClass(generateAdapter = true)
data class SsoSettingsResponse(val supportedClientTypes: List<String>? = null)
