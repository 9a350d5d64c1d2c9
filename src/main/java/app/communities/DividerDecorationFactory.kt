/*
 * Builds a new ColleaguesDecoration on each call, with 16 passed through systemDpToPx as its size
 * and showLastDivider set to true.
 */
package app.communities

import app.common2.systemDpToPx
import org.koin.core.scope.Scope
import recyclerview.ColleaguesDecoration
import app.di.DefinitionParameters

object DividerDecorationFactory : Function2<Scope, DefinitionParameters, ColleaguesDecoration> {

    override fun invoke(scope: Scope, params: DefinitionParameters): ColleaguesDecoration =
        ColleaguesDecoration(16.systemDpToPx(), showLastDivider = true)
}
