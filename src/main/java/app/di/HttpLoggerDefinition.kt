package app.di

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The HTTP logger, writing through the registered log sink; it logs nothing until a level is set. */
val HttpLoggerDefinition: Scope.(ParametersHolder) -> HttpLoggingInterceptor = {
    HttpLoggingInterceptor(get<HttpLoggingInterceptor.Logger>())
}

/** The HTTP log sink: the lines go to the app's log. */
val HttpLoggerSinkDefinition: Scope.(ParametersHolder) -> HttpLoggingInterceptor.Logger = { LogcatPrinter }
