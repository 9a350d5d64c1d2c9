/*
 * Creates a SnackbarPresenter with no constructor dependencies. Neither the Koin scope nor the
 * lookup parameters are consulted.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.chat.input.SnackbarPresenter
import org.koin.core.scope.Scope

/**
 * Koin single definition creating a [SnackbarPresenter].
 */
object ImageLoaderProvider : Function2<Scope, ParametersHolder, SnackbarPresenter> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): SnackbarPresenter {
        return SnackbarPresenter()
    }
}
