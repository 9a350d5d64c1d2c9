/*
 * Supplies a ColleaguesDecoration whose spacing is 12 dp, converted to pixels by systemDpToPx each
 * time this definition runs.
 */
package app.di

import app.common2.systemDpToPx
import recyclerview.ColleaguesDecoration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScriptBufferDefinition :
        (Scope, ParametersHolder) -> ColleaguesDecoration {
    override fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
    ): ColleaguesDecoration {
        return ColleaguesDecoration(
                systemDpToPx(dpSize = 12)
        )
    }

}
