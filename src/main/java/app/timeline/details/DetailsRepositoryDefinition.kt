/*
 * Koin definition that builds a LikesRepository from injected dependencies, running its work on
 * the coroutine context registered under the ApiDispatcher qualifier.
 */
package app.timeline.details

import app.repository2.LikesRepository
import kotlin.coroutines.CoroutineContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val DetailsRepositoryDefinition: Definition<LikesRepository> = {
    LikesRepository(
        coroutineCtx = get<CoroutineContext>(named("ApiDispatcher")),
        target = getOrNull(),
        memoryDatabase = get(),
        database = get(),
        coyoApiInterface = get(),
        likeableItemRepository = get(),
        errorHandler = get()
    )
}
