/*
 * Builds a LikesRepository whose coroutine context is the dispatcher qualified "ApiDispatcher".
 * target is resolved with getOrNull(), so with no binding for its type the repository receives
 * null instead of resolution failing.
 */
package app.di

import app.repository2.LikesRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val syncRepositoryDefinition: Definition<LikesRepository> = {
    LikesRepository(
            coroutineCtx = get(qualifier = named("ApiDispatcher")),
            memoryDatabase = get(),
            database = get(),
            errorHandler = get(),
            target = getOrNull(),
            coyoApiInterface = get(),
            likeableItemRepository = get()
    )
}
