package com.quaranix.messenger.android.io.model.receive

/** The backend's version, as its version endpoint reports it. */
data class BackendVersion(val major: Int, val minor: Int, val patch: Int)
