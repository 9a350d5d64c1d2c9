/*
 * As a factory, this supplies a new web bridge on every request, using the JSON adapter registered
 * as "JsonAdapterScriptMessage".
 */
package homepage

import app.webbridge.WebBridge
import org.koin.core.module.Module
import org.koin.core.qualifier.named

val ScriptMessageAdapterDefinition:  Module.() -> Unit = {
    factory { WebBridge(
        adapter = get(named("JsonAdapterScriptMessage")),
        featureManager = get())
    }
}
