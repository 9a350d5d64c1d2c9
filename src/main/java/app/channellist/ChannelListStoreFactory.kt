/*
 * Creates a NavigatingChannelClickListener around the scoped ChannelsFragment's featureModule.
 * Because it is registered as a factory, each lookup builds a new one.
 */
package app.channellist

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelListStoreFactory : Function2<Scope, ParametersHolder, ChannelClickListener> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): ChannelClickListener {
		return NavigatingChannelClickListener(scope.get<ChannelsFragment>().featureModule)
	}
}
