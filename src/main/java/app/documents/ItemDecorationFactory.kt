/*
 * Builds the list decoration from 16 passed through systemDpToPx and a true flag; nothing is read
 * from the scope.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.common2.systemDpToPx
import recyclerview.ColleaguesDecoration

object ItemDecorationFactory : (Scope, ParametersHolder) -> ColleaguesDecoration {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        ColleaguesDecoration(16.systemDpToPx(), true)
}
