/*
 * Koin factory that builds the file list adapter. The documents fragment is its click listener,
 * and the root and show-author flags are looked up by qualifier.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AdapterFactory : (Scope, ParametersHolder) -> DocumentsAppFileAdapter {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        DocumentsAppFileAdapter(
            scope.get<DocumentsAppFragment>(DocumentsAppFragment::class, null, null),
            scope.get<Boolean>(Boolean::class, named("documentAppRoot"), null),
            scope.get<Boolean>(Boolean::class, named("documentAppShowAuthor"), null),
        )
}
