package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * "channelLeave" event: the user left the channel [channelId] (WebSocketEventConsumer reads it).
 */
@Keep
class WebSocketChannelLeaveResponse(
    var channelId: String
) : WebSocketBaseResponse()
