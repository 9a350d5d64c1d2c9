/*
 * Derives the FirebasePayload JSON adapter from the Moshi instance in Koin, so payload parsing
 * uses the adapters that Moshi was built with.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebasePayloadAdapterDefinition : (Scope, ParametersHolder) -> JsonAdapter<FirebasePayload> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): JsonAdapter<FirebasePayload> {
        return scope.get<Moshi>().adapter(FirebasePayload::class.java)
    }
}
