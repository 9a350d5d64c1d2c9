/*
 * Creates ChannelMediaViewModel for its factory definition. It reads the channel id from the
 * String named "channelId" in the current scope and takes both repositories from that same scope.
 */
package channel.attachments

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository2.AttachmentDataSource
import app.repository2.StringProvider

import org.koin.core.qualifier.named


object ViewModelCreator : Function2<Scope, ParametersHolder, ChannelMediaViewModel> {
    override fun invoke(scope: Scope, p: ParametersHolder): ChannelMediaViewModel {
        val channelId: String = scope.get(String::class, named("channelId"), null)
        return ChannelMediaViewModel(
            channelId,
            scope.get(AttachmentDataSource::class, null, null),
            scope.get(StringProvider::class, null, null)
        )
    }
}
