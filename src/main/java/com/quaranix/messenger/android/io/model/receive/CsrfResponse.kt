package com.quaranix.messenger.android.io.model.receive

/** The web session's CSRF token. */
data class CsrfResponse(val token: String?)
