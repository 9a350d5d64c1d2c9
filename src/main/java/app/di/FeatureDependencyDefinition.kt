/*
 * Builds a UrlNavigator for the BaseActivity passed as the definition's parameter. The activity
 * serves both as its context and as its coroutine context, and API work gets the dispatcher
 * qualified "ApiDispatcher".
 */
package app.di

import app.features.UrlNavigator
import base.BaseActivity
import org.koin.core.definition.Definition
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The navigator is resolved with parametersOf(activity), so the definition that supplies it gets
 * the same activity this one was given; every other part is resolved by type alone.
 */
internal val featureDependencyDefinition: Definition<UrlNavigator> = { (activity: BaseActivity) ->
    UrlNavigator(
            context = activity,
            sharedPrefsStorage = get(),
            navigator = get { parametersOf(activity) },
            featureManager = get(),
            timelineInteractor = get(),
            pageRepository = get(),
            coroutineCxt = activity.coroutineContext,
            communityRepository = get(),
            apiScheduler = get(qualifier = named("ApiDispatcher")),
            errorHandler = get(),
            settingsRepository = get(),
            contactRepository = get(),
            newsRepository = get(),
            fileDetailsRepository = get(),
            appsRepository = get()
    )
}
