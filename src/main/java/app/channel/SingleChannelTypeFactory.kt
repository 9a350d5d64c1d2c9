/*
 * Koin definition that ignores the scope and its parameters and always supplies
 * ChannelType.SINGLE.
 */
package app.channel

import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleChannelTypeFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ChannelType.SINGLE
    }
}
