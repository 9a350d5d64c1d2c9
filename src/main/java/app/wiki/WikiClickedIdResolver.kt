/*
 * Reads the clicked wiki id from WikiDetailsFragment arguments, returning an empty string if the
 * arguments or that key are absent.
 */
package app.wiki

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WikiClickedIdResolver : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String
            = scope.get<WikiDetailsFragment>().arguments?.getString("wikiAppClickedWikiId", "").orEmpty()
}
