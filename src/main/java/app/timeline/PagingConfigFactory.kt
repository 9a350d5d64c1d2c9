/*
 * Creates a spacing decoration for timeline items whose first argument is 4 dp converted to pixels
 * and whose second is 0; the scope and parameters go unused.
 */
package app.timeline

import org.koin.core.parameter.ParametersHolder
import app.common2.systemDpToPx
import org.koin.core.scope.Scope
import recyclerview.SpacingDecoration

/**
 * Factory for the spacing decoration of timeline items.
 *
 */
object PagingConfigFactory : Function2<Scope, ParametersHolder, SpacingDecoration> {

    override fun invoke(scope: Scope,
                        params: ParametersHolder): SpacingDecoration {
        return SpacingDecoration(systemDpToPx(4), 0)
    }
}
