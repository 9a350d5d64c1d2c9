package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The preview state of one attachment.
 */
@Keep
data class PreviewStatusResponse(
    val status: PreviewStatus? = null
)
