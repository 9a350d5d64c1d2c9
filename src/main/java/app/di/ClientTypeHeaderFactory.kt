/*
 * Builds the OkHttp-style header interceptor. It combines a fixed version literal, the
 * error-response adapter bound under the JsonAdapterErrorResponse qualifier, and the client-type
 * value read from string resources.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import android.content.res.Resources
import app.network.AppHeadersInterceptor
import com.quaranix.reisser.engage.android.R
import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.squareup.moshi.JsonAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ClientTypeHeaderFactory : Lambda<AppHeadersInterceptor>(2), Function2<Scope, ParametersHolder, AppHeadersInterceptor> {
  override fun invoke(scope: Scope, any: ParametersHolder): AppHeadersInterceptor {
    val adapter = scope.get<JsonAdapter<ErrorResponse>>(JsonAdapter::class, named("JsonAdapterErrorResponse"), null)
    val resources = scope.get<Resources>(Resources::class, null, null)
    // The version is a literal in this call, so the interceptor reports whatever is written here.
    return AppHeadersInterceptor("5.9.0", adapter, resources.getString(R.string.x_client_type_header))
  }
}
