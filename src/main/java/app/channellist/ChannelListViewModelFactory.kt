/*
 * Creates a ChannelActionModeCallback. Its first and third arguments resolve by inferred type, and
 * the ChannelsFragment is its second. The callback is kept once per scope.
 */
package app.channellist

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelListViewModelFactory : Function2<Scope, ParametersHolder, ChannelActionModeCallback> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): ChannelActionModeCallback {
		return ChannelActionModeCallback(scope.get(), scope.get<ChannelsFragment>(), scope.get())
	}
}
