/*
 * Signals that zipped contact sync is unavailable; message and cause are optional.
 */
package com.quaranix.messenger.android.io.network

class ZippedContactSyncNotAvailableException(message: String = "", cause: Throwable? = null) : Exception(message, cause)
