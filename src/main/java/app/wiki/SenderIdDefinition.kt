/*
 * Returns the "senderId" argument of the scope's WikiArticleFragment, or an empty string if
 * missing.
 */
package app.wiki

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SenderIdDefinition : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.get<WikiArticleFragment>().arguments?.getString("senderId") ?: ""
}
