package app.di

import org.koin.core.qualifier.named
import app.repository2.AnalyticsEventRepository

/**
 * Provides the analytics event repository.
 */
internal val ApiDefinition: ModuleDefinition = {
    single { AnalyticsEventRepository(
        networkDispatcher = get(named("ApiDispatcher")),
        database = get(),
        sessionPrefs = get(),
        errorHandler = get(),
        api = get()
    ) }
}
