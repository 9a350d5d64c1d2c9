package app.communities

import app.common2.systemDpToPx
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recyclerview.SpacingDecoration

object SpacingDecorationFactory : Function2<Scope, ParametersHolder, SpacingDecoration> {

    /**
     * Sizes are given in dp and converted by systemDpToPx, here 8 and 16.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        SpacingDecoration(8.systemDpToPx(), 16.systemDpToPx(), false)
}
