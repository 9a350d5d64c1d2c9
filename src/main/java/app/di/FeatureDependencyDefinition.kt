package app.di

import app.features.UrlNavigator
import base.BaseActivity
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Resolve with parametersOf(activity). mainDispatcher comes from the activity's coroutineContext,
 * not Koin. apiDispatcher needs the "ApiDispatcher" qualifier.
 */
internal val featureDependencyDefinition: Definition<UrlNavigator> = { (activity: BaseActivity) ->
    UrlNavigator(
            baseActivity = activity,
            sessionPrefs = get(),
            appNavigator = get(),
            featureFlags = get(),
            timelineInteractor = get(),
            pageRepository = get(),
            mainDispatcher = activity.coroutineContext,
            communityRepository = get(),
            apiDispatcher = get(qualifier = named("ApiDispatcher")),
            errorHandler = get(),
            apiPrefsBundle = get(),
            contactRepository = get(),
            postRepository = get(),
            fileDetailsRepository = get(),
            appsRepository = get()
    )
}
