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
        mainScheduler = scope.get(named("MainScheduler")),
        coroutineCtx = scope.get(named("ApiDispatcher")),
        viewModelErrorHandler = scope.get(),
        sharedPrefsStorage = scope.get(),
        featureManager = scope.get(),
        unreadMessageCountDao = scope.get(),
        contactDao = scope.get(),
        maintenanceInteractor = scope.get(),
        notificationRepository = scope.get(),
        coyoFirebaseDataService = scope.get(),
        newTimelinePostsCount = scope.get(named("newTimelinePostsCounter")),
        newColleagueDao = scope.get(),
        translationsRepository = scope.get()
    )
}
