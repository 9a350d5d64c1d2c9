/*
 * Resolves the wiki app id from WikiDetailsFragment arguments, yielding an empty string when the
 * arguments or the key are missing.
 */
package app.wiki

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WikiAppIdResolver : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String
            = scope.get<WikiDetailsFragment>().arguments?.getString("wikiAppId", "").orEmpty()
}
