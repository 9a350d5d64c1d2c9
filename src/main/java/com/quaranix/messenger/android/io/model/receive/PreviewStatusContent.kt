package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The content of a preview status event: the attachment and its preview state.
 */
@Keep
data class PreviewStatusContent(
    val id: String? = null,
    val status: PreviewStatus? = null
)
