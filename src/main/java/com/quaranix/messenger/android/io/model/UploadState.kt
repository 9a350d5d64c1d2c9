/*
 * The states an upload is tracked in, listed from WAITING to DELETED.
 */
package com.quaranix.messenger.android.io.model

enum class UploadState {
    WAITING, QUEUED, COPIED, UPLOADING, UPLOADED, ERROR, DELETED
}
