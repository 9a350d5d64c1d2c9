package app.di

import org.koin.core.qualifier.named
import app.repository2.LikesRepository

/**
 * Provides the like repository.
 */
internal val ApiRepositoryDefinition: ModuleDefinition = {
    single {
        LikesRepository(
            networkDispatcher = get(named("ApiDispatcher")),
            memDatabase = get(),
            database = get(),
            errorHandler = get(),
            likeTarget = getOrNull(),
            api = get(),
            timelineDao = get()
        )
    }
}
