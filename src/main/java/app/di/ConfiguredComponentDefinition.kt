/*
 * Creates a ConfiguredComponent whose single constructor argument Koin resolves by that
 * parameter's declared type.
 */
package app.di

import app.config.ConfiguredComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfiguredComponentDefinition : (Scope, ParametersHolder) -> ConfiguredComponent {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfiguredComponent {
        return ConfiguredComponent(
            scope.get(),
        )
    }
}
