package channel.attachments

import app.model.Channel

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

import un.a_2
import xn.b_2

object ChannelIdReader : Function2<b_2, a_2, String?> {
    override fun invoke(scope: b_2, p: a_2): String? {
        val activity: ChannelAttachmentsActivity = scope.c(ChannelAttachmentsActivity::class, null, null)
        val channelId = activity
            .intent.getStringExtra("channelId")
        // Without a "channelId" intent extra, the id comes from a Channel made by Channel.CREATOR.
        return channelId ?: Channel.CREATOR.create().channelId
    }
}
