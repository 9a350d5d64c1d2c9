/*
 * Registers the notification and apps repositories as single instances, so every screen shares one
 * of each.
 */
package app.di

import app.repository2.NotificationRepository
import app.repository3.AppsRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object NewsModuleHolder {

    val module: Module = module {

        single {
            NotificationRepository(
                coyoApiInterface = get(),
                database = get(),
                featureManager = get(),
                errorHandler = get()
            )
        }

        // Only this repository gets an explicit coroutine context, the one named ApiDispatcher;
        // its other five arguments resolve by type.
        single {
            AppsRepository(
                apiInterface = get(),
                pageDao = get(),
                communityDao = get(),
                appsDao = get(),
                errorHandler = get(),
                coroutineCtx = get(qualifier = named("ApiDispatcher"))
            )
        }
    }
}
