package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Provides the channel DAO.
 */
internal val ChannelDaoDefinition: ModuleDefinition = {
    single { get<CoyoDatabase>().channelDao() }
}
