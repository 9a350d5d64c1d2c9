package channel.attachments

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.model.Channel

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

import ParametersHolder
import Scope

object ChannelIdReader : Function2<b_2, a_2, String?> {
    override fun invoke(scope: b_2, p: a_2): String? {
        val activity: ChannelAttachmentsActivity = scope.get(ChannelAttachmentsActivity::class, null, null)
        val channelId = activity
            .intent.getStringExtra("channelId")
        // Without a "channelId" intent extra, the id comes from a Channel made by Channel.CREATOR.
        return channelId ?: Channel.CREATOR.create().channelId
    }
}
