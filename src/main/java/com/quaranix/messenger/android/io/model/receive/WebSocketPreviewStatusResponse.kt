/*
 * Holds a preview-status socket event whose required content is a PreviewStatusContent.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class WebSocketPreviewStatusResponse(
    val content: PreviewStatusContent
) : WebSocketBaseResponse()
