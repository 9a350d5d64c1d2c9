/*
 * Koin factory that builds a NavigatingChannelClickListener from the featureModule of the
 * ShareReceiverChannelsFragment found in the same scope.
 */
package app.sharereceiver

import app.channellist.NavigatingChannelClickListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelListPresenterFactory : (Scope, ParametersHolder) -> NavigatingChannelClickListener {
    override fun invoke(scope: Scope, params: ParametersHolder): NavigatingChannelClickListener {
        return NavigatingChannelClickListener(
            scope.get<ShareReceiverChannelsFragment>().featureModule
        )
    }
}
