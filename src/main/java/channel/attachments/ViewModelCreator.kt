package channel.attachments

import app.repository2.AttachmentDataSource
import app.repository2.StringProvider

import wc.LogFactory

import un.a_2
import xn.b_2

object ViewModelCreator : Function2<b_2, a_2, ChannelMediaViewModel> {
    override fun invoke(scope: b_2, p: a_2): ChannelMediaViewModel {
        // The "channelId" qualifier must match the name given to the String definition in
        // ChannelMediaModuleDefinition.
        val channelId: String = scope.c(String::class, LogFactory.qualifier("channelId"), null)
        return ChannelMediaViewModel(
            channelId,
            scope.c(AttachmentDataSource::class, null, null),
            scope.c(StringProvider::class, null, null)
        )
    }
}
