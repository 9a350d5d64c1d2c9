package app.contactlist.di

import app.common2.systemDpToPx
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recyclerview.ScrollBottomDecoration

object PagingConfigDefinition : Function2<Scope, ParametersHolder, ScrollBottomDecoration> {
    override fun invoke(scope: Scope, params: ParametersHolder): ScrollBottomDecoration {
        // 80 dp of bottom padding, converted to pixels at creation.
        return ScrollBottomDecoration(
            paddingBottom = systemDpToPx(80)
        )
    }

}
