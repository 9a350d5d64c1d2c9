package channel.attachments

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository2.AttachmentDataSource
import app.repository2.StringProvider

import wc.LogFactory

import ParametersHolder
import Scope

object ViewModelCreator : Function2<b_2, a_2, ChannelMediaViewModel> {
    override fun invoke(scope: b_2, p: a_2): ChannelMediaViewModel {
        // The "channelId" qualifier must match the name given to the String definition in
        // ChannelMediaModuleDefinition.
        val channelId: String = scope.get(String::class, LogFactory.qualifier("channelId"), null)
        return ChannelMediaViewModel(
            channelId,
            scope.get(AttachmentDataSource::class, null, null),
            scope.get(StringProvider::class, null, null)
        )
    }
}
