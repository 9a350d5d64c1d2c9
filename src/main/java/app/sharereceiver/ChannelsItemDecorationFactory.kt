/*
 * Koin factory creating the channel list's HorizontalDividerDecoration from the scoped
 * ShareReceiverChannelsFragment's context.
 */
package app.sharereceiver

import app.chat.attachment.HorizontalDividerDecoration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelsItemDecorationFactory : (Scope, ParametersHolder) -> HorizontalDividerDecoration {
    override fun invoke(scope: Scope, params: ParametersHolder): HorizontalDividerDecoration {
        // requireContext throws if the fragment is not yet attached.
        val context = scope.get<ShareReceiverChannelsFragment>().requireContext()
        return HorizontalDividerDecoration(context)
    }
}
