/*
 * Koin factory creating a DayRenderer from two unqualified scope lookups resolved by parameter
 * type.
 */
package app.sharereceiver

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import day.DayRenderer

object SharedDataFactory : (Scope, ParametersHolder) -> DayRenderer {
    override fun invoke(scope: Scope, params: ParametersHolder): DayRenderer {
        return DayRenderer(
            scope.get(),
            scope.get()
        )
    }
}
