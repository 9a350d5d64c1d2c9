/*
 * Builds the WebBridge from the instance bound to the JsonAdapterScriptMessage qualifier and one
 * more dependency resolved by type.
 */
package app.di

import app.webbridge.WebBridge
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ScriptMessageViewModelDefinition :
    (Scope, ParametersHolder) -> WebBridge {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WebBridge {
        return WebBridge(
            scope.get(named("JsonAdapterScriptMessage")),
            scope.get()
        )
    }
}
