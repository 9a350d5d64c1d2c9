package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The server's capabilities: for each content type the previews it can make.
 */
@Keep
data class CapabilitiesResponse(
    val previews: Map<String, List<String>>? = null
) {
    fun toPreviewCapabilityMap(): Map<String, List<String>> = previews.orEmpty()
}
