/*
 * Builds a new SpacingDecoration on each call from 8 and 16, both passed through systemDpToPx,
 * with its last flag false.
 */
package app.communities

import app.common2.systemDpToPx
import org.koin.core.scope.Scope
import recyclerview.SpacingDecoration
import app.di.DefinitionParameters

object SpacingDecorationFactory : Function2<Scope, DefinitionParameters, SpacingDecoration> {

    override fun invoke(scope: Scope, params: DefinitionParameters) =
        SpacingDecoration(8.systemDpToPx(), 16.systemDpToPx(), false)
}
