package app.sharereceiver

import com.quaranix.messenger.android.CoyoApplication
import oa.MessageRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelRepositoryFactory : (Scope, ParametersHolder) -> MessageRenderer {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): MessageRenderer {
        // The scheduler is read from CoyoApplication rather than resolved from the scope.
        return MessageRenderer(
            scope.get(),
            CoyoApplication.scheduler,
            scope.get()
        )
    }
}
