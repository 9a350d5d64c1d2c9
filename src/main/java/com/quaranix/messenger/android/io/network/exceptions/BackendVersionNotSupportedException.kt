package com.quaranix.messenger.android.io.network.exceptions

/** The backend is older than the oldest version the app supports. */
object BackendVersionNotSupportedException : RuntimeException("Backend version not supported")
