/*
 * Koin factory that builds NotificationsViewModel, taking its coroutine context from the
 * dependency named "ApiDispatcher" and every other dependency from the scope by type.
 */
package app.home.notifications

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NotificationsViewModelInitializer : (Scope, ParametersHolder) -> NotificationsViewModel {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): NotificationsViewModel = NotificationsViewModel(
        scope.get(), scope.get(), scope.get(), scope.get(named("ApiDispatcher")),
        scope.get(), translationsRepository = scope.get(), newsRepository = scope.get()
    )
}
