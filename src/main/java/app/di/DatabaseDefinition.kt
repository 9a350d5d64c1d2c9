/*
 * Registers one shared StorageCleanupWorker2. Its coroutine context is the dispatcher qualified as
 * DbDispatcher, and Koin resolves its other dependencies by type.
 */
package app.di

import cleanup.StorageCleanupWorker2
import org.koin.core.qualifier.named

/**
 * Provides the storage cleanup worker.
 */
internal val DatabaseDefinition: ModuleDefinition = {
    single {
        StorageCleanupWorker2(
            ioUtils = get(),
            sharedPrefsStorage = get(),
            database = get(),
            fetch = get(),
            coroutineCtx = get(named("DbDispatcher")),
            context = get()
        )
    }
}
