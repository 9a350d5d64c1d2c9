package app.news

import org.koin.core.scope.Scope
import recyclerview.SpacingDecoration
import ui.systemDpToPx

object PagingConfigFactory : (Scope, un.a_2) ->
    SpacingDecoration {

    override fun invoke(
        scope: Scope,
        parameters: un.a_2
    ): SpacingDecoration {
        // Spacing of 2 dp, converted to pixels for the current density.
        val dimenPx = systemDpToPx(2)
        return SpacingDecoration(dimenPx, 0)
    }


}
