package com.quaranix.messenger.android.io.model.receive

/** The tenant's SSO settings: the client types whose sign-in callback the backend supports. */
data class SsoSettingsResponse(val supportedClientTypes: List<String>? = null)
