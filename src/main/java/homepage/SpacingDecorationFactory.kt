/*
 * Koin definition that builds the homepage's unqualified SpacingDecoration, passing 8 dp
 * horizontal and 16 dp vertical spacing converted to pixels.
 */
package homepage

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recyclerview.SpacingDecoration
import app.common2.systemDpToPx

object SpacingDecorationFactory : Function2<Scope, ParametersHolder, SpacingDecoration> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SpacingDecoration {
        val horizontalPaddingInPx = systemDpToPx(8)
        val verticalPaddingInPx = systemDpToPx(16)
        return SpacingDecoration(horizontalPaddingInPx, verticalPaddingInPx, false)
    }
}
