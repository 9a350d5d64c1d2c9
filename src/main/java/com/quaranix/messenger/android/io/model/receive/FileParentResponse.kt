package com.quaranix.messenger.android.io.model.receive

/** A folder above a file, with the folders above it. */
data class FileParentResponse(
    val id: String,
    val displayName: String,
    val parent: FileParentResponse?
)
