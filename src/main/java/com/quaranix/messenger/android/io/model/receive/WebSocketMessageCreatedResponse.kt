/*
 * Holds a message-created socket event whose content may be absent or null, defaulting to null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class WebSocketMessageCreatedResponse(
    var content: MessageResponse? = null
) : WebSocketBaseResponse()
