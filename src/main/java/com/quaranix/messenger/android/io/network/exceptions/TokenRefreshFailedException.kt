package com.quaranix.messenger.android.io.network.exceptions

/** The refresh token was refused; the session is over. */
object TokenRefreshFailedException : java.io.IOException("Token refresh failed")
