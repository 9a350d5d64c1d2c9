/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.quaranix.messenger.android.io.network.exceptions

class UnauthorizedException(message: String) : RuntimeException(message)
