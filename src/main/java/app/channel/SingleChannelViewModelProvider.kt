/*
 * Koin definition that supplies the scope's SingleChannelActivity as its LifecycleOwner; the
 * parameters holder is not read.
 */
package app.channel

import androidx.lifecycle.LifecycleOwner
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SingleChannelViewModelProvider: (Scope, ParametersHolder) -> LifecycleOwner  = { scope: Scope, parameters: ParametersHolder ->
    scope.get<SingleChannelActivity>()
}
