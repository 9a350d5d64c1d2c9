package com.quaranix.messenger.android.io.network.exceptions

import com.quaranix.messenger.android.io.model.receive.ForbiddenErrorResponse

/** A request answered with 403 and the error code USER_BLOCKED. */
class UserBlockedException(val response: ForbiddenErrorResponse) : RuntimeException(response.toString())
