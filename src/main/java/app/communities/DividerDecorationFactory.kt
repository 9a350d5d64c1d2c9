package app.communities

import app.common2.systemDpToPx
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recyclerview.ColleaguesDecoration

object DividerDecorationFactory : Function2<Scope, ParametersHolder, ColleaguesDecoration> {

    override fun invoke(scope: Scope, params: ParametersHolder): ColleaguesDecoration =
        ColleaguesDecoration(16.systemDpToPx(), showLastDivider = true)
}
