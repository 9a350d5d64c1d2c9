/*
 * Registers one shared LikesRepository, which Koin builds on first request using the dispatcher
 * qualified as ApiDispatcher.
 */
package app.di

import org.koin.core.qualifier.named
import app.repository2.LikesRepository

/**
 * Provides the like repository.
 */
internal val ApiRepositoryDefinition: ModuleDefinition = {
    single {
        LikesRepository(
            coroutineCtx = get(named("ApiDispatcher")),
            memoryDatabase = get(),
            database = get(),
            errorHandler = get(),
            target = getOrNull(),
            coyoApiInterface = get(),
            likeableItemRepository = get()
        )
    }
}
