package app.channel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import sf.ChannelActions

internal object ChannelActionsDefinition : Function2<Scope, ParametersHolder, ChannelActions> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelActions {

        // The SingleChannelActivity in scope is passed as the Context for ChannelActions.
        return ChannelActions(
            scope.get<Context>(SingleChannelActivity::class, null, null)
        )
    }

}
