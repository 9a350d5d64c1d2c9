package app.timeline

import app.common2.systemDpToPx
import org.koin.core.scope.Scope
import recyclerview.ColleaguesDecoration

/**
 * Factory for the colleagues decoration of timeline items.
 *
 */
object DefaultStateFactory : Function2<Scope, un.a_2, ColleaguesDecoration> {

    /**
     * Koin factory for the colleagues decoration.
     */
    override fun invoke(scope: Scope,
                        params: un.a_2): ColleaguesDecoration {

        // 12 dp are converted to pixels for the current display.
        return ColleaguesDecoration(spacing = systemDpToPx(12))
    }
}
