package app.di

import app.repository2.LikesRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * mainDispatcher receives the "ApiDispatcher" dispatcher. likeTarget is null when undeclared, not
 * an error.
 */
internal val syncRepositoryDefinition: Definition<LikesRepository> = {
    LikesRepository(
            mainDispatcher = get(qualifier = named("ApiDispatcher")),
            memoryDatabase = get(),
            coyoDatabase = get(),
            errorHandler = get(),
            likeTarget = getOrNull(),
            api = get(),
            static = get()
    )
}
