package app.di

import app.network.HeaderInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The interceptor that asks for content in the content language that the session settings hold. */
val HeaderInterceptorDefinition: Scope.(ParametersHolder) -> HeaderInterceptor = { HeaderInterceptor(get()) }
