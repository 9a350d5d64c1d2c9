/*
 * Koin definition that builds a ChannelScrollController, taking the main scheduler and the channel
 * id by their named qualifiers and the GroupChannelActivity from the scope; the params holder is
 * not read.
 */
package app.channel

import app.error.ErrorHandler
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ChannelInputFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Unqualified get calls resolve by the constructor parameter's type, so each such type
        // needs a single matching definition reachable from this scope.
        return ChannelScrollController(
            mainScheduler = scope.get(named("MainScheduler")),
            messageDaoWrapper = scope.get(),
            channelId = scope.get(named("ChannelId")),
            channelActivity = scope.get<GroupChannelActivity>(),
            sharedPrefsStorage = scope.get(),
            errorHandler = scope.get<ErrorHandler>(),
            modelSyncer = scope.get()
        )
    }
}
