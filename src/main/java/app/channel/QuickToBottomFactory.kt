/*
 * Koin definition that builds a QuickToBottomVisualizer from the SingleChannelActivity in the
 * current scope, ignoring any passed parameters.
 */
package app.channel

import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QuickToBottomFactory : Function2<Scope, ParametersHolder, QuickToBottomVisualizer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuickToBottomVisualizer {
        // The cast throws ClassCastException if the scoped activity is not a ChannelActivity.
        return QuickToBottomVisualizer(
            scope.get<SingleChannelActivity>() as ChannelActivity
        )
    }
}
