/*
 * Builds a new colleagues decoration for the timeline list on each call, with spacing of 12 dp
 * converted to pixels; the scope and parameters are not read.
 */
package app.timeline

import org.koin.core.parameter.ParametersHolder
import app.common2.systemDpToPx
import org.koin.core.scope.Scope
import recyclerview.ColleaguesDecoration

/**
 * Factory for the colleagues decoration of timeline items.
 *
 */
object DefaultStateFactory : Function2<Scope, ParametersHolder, ColleaguesDecoration> {

    override fun invoke(scope: Scope,
                        params: ParametersHolder): ColleaguesDecoration {

        return ColleaguesDecoration(spacing = systemDpToPx(12))
    }
}
