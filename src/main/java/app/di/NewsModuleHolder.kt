package app.di

import app.repository2.NotificationRepository
import app.repository3.AppsRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for the notification and apps repositories.
 */
object NewsModuleHolder {

    val module: Module = module {

        // Singletons: one shared instance per Koin container, built on first lookup.
        single {
            NotificationRepository(
                api = get(),
                memoryDatabase = get(),
                featureFlags = get(),
                errorHandler = get()
            )
        }

        single {
            AppsRepository(
                api = get(),
                pageDao = get(),
                communityDao = get(),
                appDao = get(),
                errorHandler = get(),
                apiContext = get(qualifier = named("ApiDispatcher"))
            )
        }
    }
}
