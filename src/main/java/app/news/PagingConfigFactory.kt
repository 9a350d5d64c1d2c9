/*
 * Koin definition that returns a SpacingDecoration built from 2 dp converted to pixels and 0.
 */
package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recyclerview.SpacingDecoration
import app.common2.systemDpToPx

object PagingConfigFactory : (Scope, ParametersHolder) ->
    SpacingDecoration {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SpacingDecoration {
        val dimenPx = systemDpToPx(2)
        return SpacingDecoration(dimenPx, 0)
    }


}
