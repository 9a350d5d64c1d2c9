/*
 * Supplies Koin with a list divider decoration that uses 16 dp converted to pixels and also draws
 * a divider after the last item.
 */
package app.wiki

import app.common2.systemDpToPx
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recyclerview.ColleaguesDecoration

internal object ListCacheFactory : (Scope, ParametersHolder) -> ColleaguesDecoration {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ColleaguesDecoration
            = ColleaguesDecoration(16.systemDpToPx, showLastDivider = true)
}
