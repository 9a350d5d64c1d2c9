/*
 * Koin provider that builds a ChannelRepository from six dependencies, each fetched from the given
 * scope by type with no qualifier and no parameters. They are resolved in constructor-argument
 * order. If any has no definition reachable from that scope, the lookup throws and no repository
 * is built. Parameters passed to the provider are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ChannelSyncRepository
import app.repository.MessageDaoWrapper
import app.repository3.ChannelRepository
import app.sync.PreviewManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.error.ErrorHandler
import app.channel.store.SessionPrefs

object RepositoryProvider : Function2<Scope, ParametersHolder, ChannelRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChannelRepository {
        return ChannelRepository(
            p1.get<SessionPrefs>(SessionPrefs::class, null, null),
            p1.get<CoyoApiInterface>(CoyoApiInterface::class, null, null),
            p1.get<MessageDaoWrapper>(MessageDaoWrapper::class, null, null),
            p1.get<ChannelSyncRepository>(ChannelSyncRepository::class, null, null),
            p1.get<PreviewManager>(PreviewManager::class, null, null),
            p1.get<ErrorHandler>(ErrorHandler::class, null, null)
        )
    }
}
