package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

/**
 * Requires a CoyoMemoryDatabase definition; the DAO comes from that database.
 */
internal val memoryDatabaseDaoDefinition: Definition<CoyoDatabaseDao> = {
    get<CoyoMemoryDatabase>().coyoDatabaseDao()
}
