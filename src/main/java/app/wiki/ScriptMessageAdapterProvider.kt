/*
 * Koin definition that builds a WebBridge from the JsonAdapter qualified as
 * "JsonAdapterScriptMessage" and a second dependency resolved by type. The definition parameters
 * are ignored.
 */
package app.wiki

import app.webbridge.WebBridge
import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ScriptMessageAdapterProvider : (Scope, ParametersHolder) -> WebBridge {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WebBridge {
        return WebBridge(
            scope.get(
                JsonAdapter::class,
                named("JsonAdapterScriptMessage")
            ),
            scope.get()
        )
    }
}
