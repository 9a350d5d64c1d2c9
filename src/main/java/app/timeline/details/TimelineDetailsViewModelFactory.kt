/*
 * Builds the TimelineDetailsViewModel for Koin by resolving twelve arguments from the scope by
 * type. The fourth is the definition qualified as ApiDispatcher, and the argument order must match
 * the constructor's.
 */
package app.timeline.details

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

object TimelineDetailsViewModelFactory : (Scope, ParametersHolder) -> TimelineDetailsViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder): TimelineDetailsViewModel {
        return TimelineDetailsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(qualifier = named("ApiDispatcher")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
