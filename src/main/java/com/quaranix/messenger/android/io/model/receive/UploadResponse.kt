package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A temporary upload (/web/uploads/temp): [uid] names it in the request that uses it.
 */
@Keep
data class UploadResponse(
    val uid: String,
    val name: String? = null,
    val contentType: String? = null,
    val size: Long? = null
)
