/*
 * Builds a ChannelRepository by getting two values from the Koin scope: the Scheduler bound under
 * the "ApiScheduler" qualifier and the unqualified CoyoApiInterface. It then passes both to the
 * constructor in that order.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.api.CoyoApiInterface

internal object ApiRepositoryDefinition : Function2<Scope, ParametersHolder, ChannelRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelRepository {
        val apiScheduler: io.reactivex.Scheduler = scope.get(io.reactivex.Scheduler::class, named("ApiScheduler"), null)
        val coyoApi: CoyoApiInterface = scope.get(CoyoApiInterface::class, null, null)
        return ChannelRepository(apiScheduler, coyoApi)
    }
}
