/*
 * Resolves the in-memory CoyoMemoryDatabase from the container and exposes its commentRepository()
 * as the CommentRepository binding.
 */
package app.di

import app.repository.CommentRepository
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

internal val memoryDatabaseDaoDefinition: Definition<CommentRepository> = {
    get<CoyoMemoryDatabase>().commentRepository()
}
