/*
 * Builds the message list's layout manager from the scope's SingleChannelActivity, with
 * reverseLayout and stackFromEnd both switched on. The parameters holder is ignored.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope

object SmoothLayoutManagerFactory : Function2<Scope, ParametersHolder, SmootherScrollingLinearLayoutManager> {
    /**
     * The two flags are passed by name, so they cannot be swapped by argument order.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SmootherScrollingLinearLayoutManager =
            SmootherScrollingLinearLayoutManager(scope.get(clazz = SingleChannelActivity::class, qualifier = null, parameters = null), reverseLayout = true, stackFromEnd = true)
}
