package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.common2.UuidIdGenerator

/**
 * Each run of this lambda returns a new UuidIdGenerator.
 */
val DefaultInstanceProvider: Scope.(ParametersHolder) -> Any? = {
    UuidIdGenerator()
}
