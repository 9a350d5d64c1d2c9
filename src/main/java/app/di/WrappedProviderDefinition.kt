/*
 * Builds the ErrorHandler by wrapping a DefaultErrorHandler created directly from the Koin Android
 * context. That inner handler is therefore not resolved from the container.
 */
package app.di

import errors.DefaultErrorHandler
import app.error.ErrorHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val wrappedProviderDefinition: Definition<ErrorHandler> = {
    ErrorHandler(
            errorHandler = DefaultErrorHandler(
                    context = androidContext()
            )
    )
}
