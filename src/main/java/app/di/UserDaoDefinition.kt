package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Provides the user DAO.
 */
internal val UserDaoDefinition: ModuleDefinition = {
    single { get<CoyoDatabase>().userDao() }
}
