package app.di

import app.repository.ChannelSyncRepository
import app.repository.MessageDaoWrapper
import app.repository3.ChannelRepository
import app.sync.PreviewManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.error.ErrorHandler
import app.channel.store.SessionPrefs

/**
 * ChannelRepository's MessageDaoWrapper and ChannelSyncRepository are Single entries of
 * AppModules3.dataModule. SessionPrefs, CoyoApiInterface, PreviewManager and ErrorHandler are not
 * registered in AppModules3.
 */
object RepositoryProvider : Function2<xn.b_2, un.a_2, ChannelRepository> {
    override fun invoke(p1: xn.b_2, p2: un.a_2): ChannelRepository {
        return ChannelRepository(
            p1.c<SessionPrefs>(SessionPrefs::class, null, null),
            p1.c<CoyoApiInterface>(CoyoApiInterface::class, null, null),
            p1.c<MessageDaoWrapper>(MessageDaoWrapper::class, null, null),
            p1.c<ChannelSyncRepository>(ChannelSyncRepository::class, null, null),
            p1.c<PreviewManager>(PreviewManager::class, null, null),
            p1.c<ErrorHandler>(ErrorHandler::class, null, null)
        )
    }
}
