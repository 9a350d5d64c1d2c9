package com.quaranix.messenger.android.views

/**
 * What an attachment's preview image shows: still being made on the server, loaded, or failed.
 */
enum class PreviewState {
    PROCESSING, SUCCESS, FAILED
}
