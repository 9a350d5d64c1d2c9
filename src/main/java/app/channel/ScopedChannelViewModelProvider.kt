/*
 * Koin definition function that supplies the scoped GroupChannelActivity itself wherever a
 * TextResultCallback is requested.
 */
package app.channel

import app.callbacks.TextResultCallback
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ScopedChannelViewModelProvider : (Scope, ParametersHolder) -> TextResultCallback {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TextResultCallback {
        return scope.get<GroupChannelActivity>()
    }

}
