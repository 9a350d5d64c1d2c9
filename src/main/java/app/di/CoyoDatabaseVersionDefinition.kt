/*
 * Resolves the CoyoDatabase from the container and exposes its tasks() DAO as the TaskDao binding.
 */
package app.di

import app.persistence.dao.TaskDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.definition.Definition

internal val coyoDatabaseVersionDefinition: Definition<TaskDao> = {
    get<CoyoDatabase>().tasks()
}
