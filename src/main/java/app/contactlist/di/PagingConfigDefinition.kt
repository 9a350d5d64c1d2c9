/*
 * Builds the decoration that pads the bottom of the list by a fixed margin.
 */
package app.contactlist.di

import app.common2.systemDpToPx
import org.koin.core.scope.Scope
import recyclerview.ScrollBottomDecoration
import app.di.DefinitionParameters

object PagingConfigDefinition : Function2<Scope, DefinitionParameters, ScrollBottomDecoration> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ScrollBottomDecoration {
        // The 80 dp value is converted to pixels once, when the decoration is created.
        return ScrollBottomDecoration(
            paddingBottom = systemDpToPx(80)
        )
    }

}
