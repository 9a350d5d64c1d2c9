/*
 * Lists the preview states that PreviewStatusContent and PreviewStatusResponse carry for an
 * attachment.
 */
package com.quaranix.messenger.android.io.model.receive

enum class PreviewStatus {
    PROCESSING, SUCCESS, COMPLETE, FAILED, CANNOT_PROCESS
}
