/*
 * Reads the folder name from the fragment's arguments; a missing bundle and a missing key both
 * yield an empty string.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FolderNameProvider : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        scope.get<DocumentsAppFragment>(DocumentsAppFragment::class, null, null)
            .arguments?.getString("documentAppFolderName") ?: ""
}
