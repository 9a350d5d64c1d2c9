/*
 * Reads the root flag from the fragment's arguments; a missing bundle and a missing key both yield
 * false.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DocumentAppRootProvider : (Scope, ParametersHolder) -> Boolean {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        scope.get<DocumentsAppFragment>(DocumentsAppFragment::class, null, null)
            .arguments?.getBoolean("documentAppRoot") ?: false
}
