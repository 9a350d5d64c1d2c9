package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

/**
 * Builds the view model with every dependency resolved from the given scope by type.
 */
object CommentsViewModelFactory : Function2<Scope, ParametersHolder, CommentsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CommentsViewModel(
            errorHandler = scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("ApiDispatcher")),
            scope.get(named("MainDispatcher")),
            scope.get(),
            scope.get(),
            scope.get(),
            commentsInteractor = scope.get(),
            likesRepository = scope.get(),
            contactRepository = scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            wikiAppRepository = scope.get(),
            scope.get(),
            scope.get(),
            commentableRepository = scope.get()
        )
}
