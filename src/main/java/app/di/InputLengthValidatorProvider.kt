/*
 * Creates an InputLengthValidator with no arguments. Neither the Koin scope nor lookup-time
 * parameters are consulted in building it.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.validation.InputLengthValidator

/**
 * Koin single definition creating an [InputLengthValidator].
 */
object InputLengthValidatorProvider : Function2<Scope, ParametersHolder, InputLengthValidator> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): InputLengthValidator {
        return InputLengthValidator()
    }
}
