package com.quaranix.messenger.android.io.network.exceptions

/** The backend requires a password change before anything else. */
class HasToChangePasswordException : RuntimeException("Password change required")
