/*
 * Wraps the JsonAdapter registered under "JsonAdapterFirebasePayload" in a FirebasePayloadParser.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.squareup.moshi.JsonAdapter
import app.push.FirebasePayloadParser

/**
 * Resolution fails if that qualified adapter binding is missing.
 */
val FirebasePayloadAdapterProvider: Scope.(ParametersHolder) -> FirebasePayloadParser = {
    val qualifier = named("JsonAdapterFirebasePayload")
    FirebasePayloadParser(get(JsonAdapter::class, qualifier, null))
}
