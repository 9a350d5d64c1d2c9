/*
 * Creates the ErrorResponseInterceptor from the shared error-response JSON adapter. The
 * interceptor parses error bodies with the same adapter the header interceptor uses.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.network.ErrorResponseInterceptor
import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.squareup.moshi.JsonAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ErrorResponseFactory : Lambda<ErrorResponseInterceptor>(2), Function2<Scope, ParametersHolder, ErrorResponseInterceptor> {
  override fun invoke(scope: Scope, any: ParametersHolder): ErrorResponseInterceptor {
    // The qualifier must match the one used when the adapter was registered, or resolution fails.
    val adapter = scope.get<JsonAdapter<ErrorResponse>>(JsonAdapter::class, named("JsonAdapterErrorResponse"), null)
    return ErrorResponseInterceptor(adapter)
  }
}
