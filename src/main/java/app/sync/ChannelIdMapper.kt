/*
 * Maps a ChannelResponse to its id string, usable as a plain function value.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.ChannelResponse

object ChannelIdMapper : Function1<ChannelResponse, String> {
    override fun invoke(channel: ChannelResponse): String {
        return channel.id
    }
}
