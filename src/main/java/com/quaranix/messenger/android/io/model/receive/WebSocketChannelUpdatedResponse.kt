/*
 * Holds a channel-updated socket event whose required content wraps a ChannelResponse, which
 * getChannelResponse reads straight from content.messageChannel.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class WebSocketChannelUpdatedResponse(
    var content: NestedContent
) : WebSocketBaseResponse() {
    fun getChannelResponse() = content.messageChannel
    @JsonClass(generateAdapter = true)
    @Keep
    class NestedContent(
        var messageChannel: ChannelResponse
    )
}
