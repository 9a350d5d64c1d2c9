package app.channel

import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.koin.core.scope.Scope

/**
 * Always supplies GROUP and ignores scope and parameters.
 */
object GroupChannelTypeProvider : Function2<Scope, un.a_2, ChannelType> {
    override fun invoke(scope: Scope, parametersHolder: un.a_2): ChannelType =
            ChannelType.GROUP
}
