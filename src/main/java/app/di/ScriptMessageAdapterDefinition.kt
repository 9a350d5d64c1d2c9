package app.di

import app.mapping.ScriptMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Derives the ScriptMessage JSON adapter from the Moshi instance in Koin, so script messages are
 * parsed with the adapters that Moshi holds.
 */
object ScriptMessageAdapterDefinition :
        (Scope, ParametersHolder) -> JsonAdapter<ScriptMessage> {
    override fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
    ): JsonAdapter<ScriptMessage> {
        return scope.get<Moshi>().adapter(ScriptMessage::class.java)
    }
}
