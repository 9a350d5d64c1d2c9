package com.quaranix.messenger.android.io.network.exceptions

/** A request answered with 400; the message is the error body. */
class BadRequestException(message: String?) : RuntimeException(message)
