/*
 * Provides Koin a definition that creates a SpacingDecoration with systemDpToPx(2) and 0, ignoring
 * the scope and parameters.
 */
package app.news

import app.common2.systemDpToPx
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recyclerview.SpacingDecoration

object ScopedCacheFactory : Function2<Scope, ParametersHolder, SpacingDecoration> {
    override fun invoke(scope: Scope, params: ParametersHolder): SpacingDecoration =
        SpacingDecoration(systemDpToPx(2), 0)
}
