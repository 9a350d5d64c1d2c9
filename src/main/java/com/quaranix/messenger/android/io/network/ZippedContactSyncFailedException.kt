/*
 * Signals a failed zipped contact sync, optionally with a cause.
 */
package com.quaranix.messenger.android.io.network

class ZippedContactSyncFailedException(message: String, cause: Throwable?) : Exception(message, cause) {
    constructor() : this("", null)
}
