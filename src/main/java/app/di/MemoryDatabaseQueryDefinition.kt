/*
 * Hands out the attachment file DAO taken from the CoyoMemoryDatabase registered in the container.
 */
package app.di

import app.persistence.dao.AttachmentFileDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MemoryDatabaseQueryDefinition: Scope.(ParametersHolder) -> AttachmentFileDao = { _ ->
    get<CoyoMemoryDatabase>().attachedFiles()
}
