/*
 * Supplies the channel id for the attachments screen from the "channelId" extra of the scoped
 * activity's intent. When that extra is absent, it falls back to the id of the default Channel.
 */
package channel.attachments

import app.model.Channel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity


object ChannelIdReader : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, p: ParametersHolder): String {
        val activity: ChannelAttachmentsActivity = scope.get(ChannelAttachmentsActivity::class, null, null)
        val channelId = activity
            .intent.getStringExtra("channelId")
        return channelId ?: Channel.CREATOR.default.id
    }
}
