/*
 * Resolves the SingleChannelActivity from the scope and returns it as the ChannelEventListener,
 * which the declared type makes the compiler require.
 */
package app.channel

import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleChannelActivityFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val listener: ChannelEventListener = scope.get<SingleChannelActivity>()
        return listener
    }
}
