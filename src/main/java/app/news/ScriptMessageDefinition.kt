/*
 * Koin definition that builds a WebBridge from a Moshi adapter for ScriptMessage and the scope's
 * FeatureFlags.
 */
package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.FeatureFlags
import app.mapping.ScriptMessage
import app.webbridge.WebBridge
import com.squareup.moshi.Moshi

val ScriptMessageDefinition: Scope.(ParametersHolder) -> WebBridge = {
    val adapter = get<Moshi>(Moshi::class, null, null).adapter(ScriptMessage::class.java)
    WebBridge(adapter, get<FeatureFlags>(FeatureFlags::class, null, null))
}
