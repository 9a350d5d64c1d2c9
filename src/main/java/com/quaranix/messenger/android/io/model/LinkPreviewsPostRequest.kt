package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

/**
 * The urls whose previews /web/web-previews makes.
 */
@Keep
data class LinkPreviewsPostRequest(
    val urls: List<String>
)
