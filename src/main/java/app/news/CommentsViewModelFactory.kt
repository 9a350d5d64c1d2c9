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
            idGenerator = scope.get(),
            uploadManager = scope.get(),
            attachmentUploadManager = scope.get(),
            currentUserMatcher = scope.get(),
            coroutineContext = scope.get(named("ApiDispatcher")),
            mainContext = scope.get(named("MainDispatcher")),
            webSocketTopicManager = scope.get(),
            featureFlags = scope.get(),
            sharedPrefs = scope.get(),
            commentsInteractor = scope.get(),
            likesRepository = scope.get(),
            contactRepository = scope.get(),
            fileUploadRepository = scope.get(),
            commentRepository = scope.get(),
            postRepository = scope.get(),
            reactionDao = scope.get(),
            wikiAppRepository = scope.get(),
            fileDao = scope.get(),
            stringProvider = scope.get(),
            commentableRepository = scope.get()
        )
}
