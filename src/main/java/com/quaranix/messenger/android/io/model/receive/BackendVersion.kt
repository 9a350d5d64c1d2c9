package com.quaranix.messenger.android.io.model.receive

/** The backend's version as the onboarding API reports it, e.g. 21.2.2. */
data class BackendVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
)
