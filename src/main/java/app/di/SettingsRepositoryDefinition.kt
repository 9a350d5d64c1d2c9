/*
 * Koin definition that wraps the scope's shared preferences storage in a new PrefsHolder, its only
 * dependency.
 */
package app.di

import app.common2.PrefsHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsRepositoryDefinition : (Scope, ParametersHolder) -> PrefsHolder {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PrefsHolder {
        return PrefsHolder(
            sharedPrefsStorage = scope.get(),
        )
    }
}
