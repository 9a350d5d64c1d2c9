/*
 * Koin definition that creates a QuickToBottomVisualizer bound to the GroupChannelActivity found
 * in the scope.
 */
package app.channel

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuickToBottomVisualizerFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return QuickToBottomVisualizer(
                activity = scope.get<GroupChannelActivity>()
        )
    }
}
