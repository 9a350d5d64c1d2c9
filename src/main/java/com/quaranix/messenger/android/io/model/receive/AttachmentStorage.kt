package com.quaranix.messenger.android.io.model.receive

/** Where an attachment's file is kept on the backend. */
enum class AttachmentStorage {
    LOCAL_FILE_LIBRARY, LOCAL_BLOB_STORAGE, UNKNOWN
}
