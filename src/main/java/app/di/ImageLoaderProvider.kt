package app.di

import app.chat.input.SnackbarPresenter
import org.koin.core.scope.Scope

/**
 * Koin single definition creating a [SnackbarPresenter].
 */
object ImageLoaderProvider : Function2<Scope, un.a_2, Any> {
    override fun invoke(
        scope: Scope,
        it: un.a_2,
    ): Any {
        // Builds a SnackbarPresenter without resolving anything from the scope.
        return SnackbarPresenter()
    }
}
