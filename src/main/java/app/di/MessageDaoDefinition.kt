package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Provides the message DAO.
 */
internal val MessageDaoDefinition: ModuleDefinition = {
    single { get<CoyoDatabase>().messageDao() }
}
