/*
 * Always returns ChannelType.GROUP, whatever the scope holds, so this definition always yields the
 * same channel type.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.koin.core.scope.Scope

object GroupChannelTypeProvider : Function2<Scope, ParametersHolder, ChannelType> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChannelType =
            ChannelType.GROUP
}
