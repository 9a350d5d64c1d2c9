package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Provides the attachment DAO.
 */
internal val AttachmentDaoDefinition: ModuleDefinition = {
    single { get<CoyoDatabase>().attachmentDao() }
}
