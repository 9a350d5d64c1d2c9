package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Provides the upload DAO.
 */
internal val UploadDaoDefinition: ModuleDefinition = {
    single { get<CoyoDatabase>().uploadDao() }
}
