/*
 * Koin factory creating the channel list's SmootherScrollingLinearLayoutManager from the context
 * of the ShareReceiverChannelsFragment in the scope.
 */
package app.sharereceiver

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelsLayoutManagerFactory : (Scope, ParametersHolder) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(scope: Scope, params: ParametersHolder): SmootherScrollingLinearLayoutManager {
        // requireContext throws if the fragment has no context yet.
        return SmootherScrollingLinearLayoutManager(
            scope.get<ShareReceiverChannelsFragment>().requireContext()
        )
    }
}
