package app.contactlist.di

import app.common2.systemDpToPx
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recyclerview.ColleaguesDecoration

object SearchConfigDefinition : Function2<Scope, ParametersHolder, ColleaguesDecoration> {
    override fun invoke(scope: Scope, params: ParametersHolder): ColleaguesDecoration {
        // A 4 dp value converted to pixels once, when the decoration is created.
        return ColleaguesDecoration(
            spacing = systemDpToPx(4),
            showLastDivider = true
        )
    }

}
