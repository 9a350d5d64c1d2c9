/*
 * Names the error kinds an ErrorResponse can report in errorStatus.
 */
package com.quaranix.messenger.android.io.model.receive

enum class ErrorStatus {
    MESSENGER_VERSION_OUTDATED
}
