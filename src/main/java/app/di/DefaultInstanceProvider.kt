package app.di

import app.common2.IdGenerator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.common2.UuidIdGenerator

/**
 * Returns a new UuidIdGenerator each time this definition is invoked.
 */
val DefaultInstanceProvider: Scope.(ParametersHolder) -> IdGenerator = {
    UuidIdGenerator()
}
