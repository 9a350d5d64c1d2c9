package app.di

import app.network.AppHeadersInterceptorHolder

/**
 * Provides the app headers interceptor holder.
 */
internal val SimpleFactoryDefinition: ModuleDefinition = {
    single<AppHeadersInterceptorHolder> {
        // One holder per container, so every injection point sees the same instance.
        AppHeadersInterceptorHolder()
    }
}
