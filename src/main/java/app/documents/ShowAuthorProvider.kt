/*
 * Reads the show-author flag from the fragment's arguments. No bundle yields true, but a bundle
 * without the key yields false.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShowAuthorProvider : (Scope, ParametersHolder) -> Boolean {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        scope.get<DocumentsAppFragment>(DocumentsAppFragment::class, null, null)
            .arguments?.getBoolean("documentAppShowAuthor") ?: true
}
