/*
 * Builds a NotificationFactory, letting Koin resolve both of its constructor arguments by their
 * declared types.
 */
package app.di

import app.push.NotificationFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SyncRepositoryDefinition2 : (Scope, ParametersHolder) -> NotificationFactory {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NotificationFactory {
        return NotificationFactory(
            scope.get(),
            scope.get()
        )
    }
}
