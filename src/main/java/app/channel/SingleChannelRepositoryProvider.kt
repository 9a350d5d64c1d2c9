/*
 * Koin definition that supplies the scope's SingleChannelActivity as the SingleChannelRepository;
 * the parameters holder is not read.
 */
package app.channel

import app.singlechannel.SingleChannelRepository
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SingleChannelRepositoryProvider: (Scope, ParametersHolder) -> SingleChannelRepository  = { scope: Scope, parameters: ParametersHolder ->
    scope.get<SingleChannelActivity>()
}
