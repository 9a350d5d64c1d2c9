/*
 * Hands out the post repository obtained from the CoyoMemoryDatabase registered in the container,
 * on every run of this definition.
 */
package app.di

import app.repository.PostRepository
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MemoryDatabaseGetterDefinition: Scope.(ParametersHolder) -> PostRepository = { _ ->
    get<CoyoMemoryDatabase>().postRepository()
}
