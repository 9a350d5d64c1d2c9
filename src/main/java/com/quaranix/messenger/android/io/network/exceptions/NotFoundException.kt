package com.quaranix.messenger.android.io.network.exceptions

/** A request answered with 404; the message is the error body. */
class NotFoundException(message: String?) : RuntimeException(message)
