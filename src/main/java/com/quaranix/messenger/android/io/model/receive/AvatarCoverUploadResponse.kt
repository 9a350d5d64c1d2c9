package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The sender's image urls after an avatar or cover upload.
 */
@Keep
data class AvatarCoverUploadResponse(
    val imageUrls: ImageUrls? = null
)
