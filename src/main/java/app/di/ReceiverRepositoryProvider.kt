/*
 * Builds ChannelSharedPrefs from the SessionPrefs resolved in the Koin scope. FeatureFlags is also
 * built on SessionPrefs, so both draw on whatever instance Koin supplies.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.channel.model.ChannelSharedPrefs
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs

/**
 * Koin single definition creating a [ChannelSharedPrefs].
 */
object ReceiverRepositoryProvider : Function2<Scope, ParametersHolder, ChannelSharedPrefs> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ChannelSharedPrefs {
        return ChannelSharedPrefs(scope.get<SessionPrefs>())
    }
}
