/*
 * Builds the scope's one ChannelsAdapter. Each unqualified get resolves by the declared type of
 * its named constructor parameter, and the ChannelsFragment serves as lifecycleOwner.
 */
package app.channellist

import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelsAdapterFactory : Function2<Scope, ParametersHolder, ChannelsAdapter> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): ChannelsAdapter = ChannelsAdapter(
		channelClickHandler = scope.get(),
		lifecycleOwner = scope.get<ChannelsFragment>(),
		imageLoader = scope.get(),
		dayRenderer = scope.get(),
		messageRenderer = scope.get(),
		markwon = scope.get()
	)
}
