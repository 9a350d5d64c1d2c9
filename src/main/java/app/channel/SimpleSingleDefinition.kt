package app.channel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores scope and parameters and builds a new WidgetDao on every call.
 */
internal object SimpleSingleDefinition : Function2<Scope, ParametersHolder, WidgetDao> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WidgetDao {
        return WidgetDao()
    }
}
