/*
 * Builds a WikiAppViewModel from the Koin scope. Repositories and the error handler are resolved
 * by type, while the coroutine context, appId and senderId are resolved by named qualifier. Koin
 * fails if any of these names has no registered definition.
 */
package app.wiki

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object WikiAppViewModelDefinition : (Scope, ParametersHolder) -> WikiAppViewModel
{
    override fun invoke(scope: Scope, params: ParametersHolder) = WikiAppViewModel(
        wikiAppRepository = scope.get(),
        commentableRepository = scope.get(),
        coroutineCtx = scope.get<CoroutineContext>(named("ApiDispatcher")),
        appId = scope.get<String>(named("appId")),
        senderId = scope.get<String>(named("senderId")),
        errorHandler = scope.get(),
        translationsRepository = scope.get()
    )
}
