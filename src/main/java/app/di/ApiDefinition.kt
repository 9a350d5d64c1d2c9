package app.di

import org.koin.core.qualifier.named
import app.repository2.AnalyticsEventRepository

/**
 * Provides the analytics event repository.
 */
internal val ApiDefinition: ModuleDefinition = {
    single { AnalyticsEventRepository(
        coroutineCtx = get(named("ApiDispatcher")),
        database = get(),
        sharedPrefsStorage = get(),
        errorHandler = get(),
        coyoApiInterface = get()
    ) }
}
