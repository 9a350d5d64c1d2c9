/*
 * Koin definition returning the "key_id" string from the likes sheet's arguments, or null when the
 * arguments or key are absent.
 */
package app.likes

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KeyIdDefinition :
    Function2<Scope, ParametersHolder, String?> {
    override fun invoke(scope: Scope, params: ParametersHolder): String? {
        return scope.get<LikesBottomSheetDialogFragment>()
            .arguments?.getString("key_id")
    }
}
