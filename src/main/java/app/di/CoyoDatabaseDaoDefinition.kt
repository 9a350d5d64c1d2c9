/*
 * Resolves the CoyoDatabase from the container and exposes its notification() DAO as the
 * NotificationDao binding.
 */
package app.di

import app.persistence.dao.NotificationDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.definition.Definition

internal val coyoDatabaseDaoDefinition: Definition<NotificationDao> = {
    get<CoyoDatabase>().notification()
}
