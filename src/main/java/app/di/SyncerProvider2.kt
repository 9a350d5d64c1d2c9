/*
 * Builds the ModelSyncer from nine dependencies resolved from Koin. They include a ChannelSyncer2
 * and the same "SyncerDispatcher" context that SyncRequestProvider hands to ChannelSyncer2, so
 * both syncers dispatch onto one thread.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import cleanup.StorageCleanupWorker2
import com.quaranix.messenger.android.io.network.ZippedContactsSyncer
import app.error.ErrorHandler
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs
import app.repository.MessageDaoWrapper
import app.sync.ChannelSyncer2
import app.sync.ContactSyncer
import app.sync.ModelSyncer
import app.sync.SyncerDependencies

/**
 * Koin single definition creating the [ModelSyncer], running on the "SyncerDispatcher" context.
 */
object SyncerProvider2 : Function2<Scope, ParametersHolder, ModelSyncer> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ModelSyncer {
        // Arguments are positional and must stay in ModelSyncer's constructor order, with the
        // dispatcher first. Every dependency, including those ChannelSyncer2 itself needs, must be
        // resolvable, or building ModelSyncer fails.
        return ModelSyncer(scope.get<CoroutineContext>(named("SyncerDispatcher")), scope.get<ChannelSyncer2>(), scope.get<ContactSyncer>(), scope.get<ZippedContactsSyncer>(), scope.get<ErrorHandler>(), scope.get<SessionPrefs>(), scope.get<SyncerDependencies>(), scope.get<MessageDaoWrapper>(), scope.get<StorageCleanupWorker2>())
    }
}
