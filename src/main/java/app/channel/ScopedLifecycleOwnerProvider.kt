/*
 * Koin definition function that supplies the scoped GroupChannelActivity itself wherever a
 * LifecycleOwner is requested.
 */
package app.channel

import androidx.lifecycle.LifecycleOwner
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ScopedLifecycleOwnerProvider : (Scope, ParametersHolder) -> LifecycleOwner {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LifecycleOwner {
        return scope.get<GroupChannelActivity>()
    }

}
