/*
 * Koin provider that returns a new MimeTypeGuesser on each call, ignoring both the scope and any
 * parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.sync.MimeTypeGuesser

object DefaultStoreProvider : Function2<Scope, ParametersHolder, MimeTypeGuesser> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MimeTypeGuesser {
        return MimeTypeGuesser()
    }
}
