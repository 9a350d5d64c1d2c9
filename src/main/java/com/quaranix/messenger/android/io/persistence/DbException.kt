package com.quaranix.messenger.android.io.persistence

/**
 * Thrown when a database write cannot be completed.
 */
class DbException(message: String) : RuntimeException(message)
