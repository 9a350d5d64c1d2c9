/*
 * Builds a SmootherScrollingLinearLayoutManager from the Context of the scoped ChannelsFragment
 * and ignores the parameters.
 */
package app.channellist

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelLayoutManagerFactory : Function2<Scope, ParametersHolder, SmootherScrollingLinearLayoutManager> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): SmootherScrollingLinearLayoutManager {
		// This is registered as a factory, so each request returns a fresh manager and no
		// RecyclerView shares one.
		return SmootherScrollingLinearLayoutManager(scope.get<ChannelsFragment>().requireContext())
	}
}
