package app.likes

import app.di.ParameterizedResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KeyTypeDefinition :
    Function2<Scope, ParametersHolder, String?> {
    /**
     * Null when the fragment has no arguments or no "key_type" entry.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): String? {
        return ParameterizedResolver.resolveParams(scope,
            "\$this\$scoped", params, "it",
            LikesBottomSheetDialogFragment::class.java, null, null)
            .arguments?.getString("key_type")
    }
}
