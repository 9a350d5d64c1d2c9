/*
 * Builds ChannelSyncer2 from the channel sync repository, the API interface, session prefs and the
 * "SyncerDispatcher" context. threadingModule backs that context with the single-thread
 * "SyncerExecutor", so the coroutine work it dispatches runs on one thread at a time.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs
import app.repository.ChannelSyncRepository
import app.sync.ChannelSyncer2

/**
 * Koin single definition creating the [ChannelSyncer2], running on the "SyncerDispatcher" context.
 */
object SyncRequestProvider : Function2<Scope, ParametersHolder, ChannelSyncer2> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ChannelSyncer2 {
        return ChannelSyncer2(scope.get<ChannelSyncRepository>(), scope.get<CoyoApiInterface>(), scope.get<CoroutineContext>(named("SyncerDispatcher")), scope.get<SessionPrefs>())
    }
}
