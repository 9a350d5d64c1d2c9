/*
 * Builds the colleagues list decoration with small spacing and a divider after the last item.
 */
package app.contactlist.di

import app.common2.systemDpToPx
import org.koin.core.scope.Scope
import recyclerview.ColleaguesDecoration
import app.di.DefinitionParameters

object SearchConfigDefinition : Function2<Scope, DefinitionParameters, ColleaguesDecoration> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ColleaguesDecoration {
        // The 4 dp value is converted to pixels once, at creation.
        return ColleaguesDecoration(
            spacing = systemDpToPx(4),
            showLastDivider = true
        )
    }

}
