/*
 * Koin definition for the web app bridge, built from whatever is bound under the name
 * JsonAdapterScriptMessage. The type looked up is inferred from the bridge's constructor
 * parameter, and the parameters holder is unused.
 */
package app.terms

import app.webbridge.WebAppBridge as ScriptMessageHandler
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

internal object ScriptMessageAdapterDefinition : (Scope, ParametersHolder) -> ScriptMessageHandler {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ScriptMessageHandler(scope.get(named("JsonAdapterScriptMessage")))
}
