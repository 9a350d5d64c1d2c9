package app.di

import app.sync.PermissionManager
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * PermissionManager, which CoyoApplication starts at every launch.
 */
val permissionModule = module {
    single { PermissionManager(get(), get(), get(named("ApiDispatcher")), get(), get()) }
}
