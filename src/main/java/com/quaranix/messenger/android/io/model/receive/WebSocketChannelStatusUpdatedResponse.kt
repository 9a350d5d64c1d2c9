package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * "channelStatusUpdated" event: [content] names the channel whose status changed.
 */
@Keep
class WebSocketChannelStatusUpdatedResponse(
    var content: NestedContent
) : WebSocketBaseResponse() {
    @Keep
    class NestedContent(
        var channelId: String
    )
}
