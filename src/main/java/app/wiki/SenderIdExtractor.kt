/*
 * Koin definition that reads "senderId" from the scoped WikiDetailsFragment's arguments. Missing
 * arguments or a missing key give an empty string.
 */
package app.wiki

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SenderIdExtractor : (Scope, ParametersHolder) -> String {

    override fun invoke(scope: Scope, params: ParametersHolder): String {
        return scope.get<WikiDetailsFragment>().arguments?.getString("senderId", "") ?: ""
    }
}
