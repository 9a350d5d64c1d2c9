/*
 * Derives the ErrorResponse JSON adapter from the Moshi instance in Koin, so parsing uses the
 * adapters that Moshi was built with.
 */
package app.di

import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ErrorResponseAdapterDefinition : (Scope, ParametersHolder) -> JsonAdapter<ErrorResponse> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): JsonAdapter<ErrorResponse> {
        return scope.get<Moshi>().adapter(ErrorResponse::class.java)
    }
}
