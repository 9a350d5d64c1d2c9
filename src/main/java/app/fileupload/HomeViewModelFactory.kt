package app.fileupload

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * A [Function2] definition for creating an instance of the [HomeViewModel] class. It also get the dependencies
 * of HomeViewModel from Koin Dependency Injection
 */
val HomeViewModelFactory = { scope: Scope, _: ParametersHolder ->
    HomeViewModel(
        mainThreadScheduler = scope.get(named("MainScheduler")),
        apiDispatcher = scope.get(named("ApiDispatcher")),
        errorHandler = scope.get(),
        userSession = scope.get(),
        featureFlags = scope.get(),
        profileDao = scope.get(),
        contactDao = scope.get(),
        coyoApiHolder = scope.get(),
        notificationRepository = scope.get(),
        analyticsTracker = scope.get(),
        newTimelinePostsCounter = scope.get(named("newTimelinePostsCounter")),
        notificationDao = scope.get(),
        stringProvider = scope.get()
    )
}
