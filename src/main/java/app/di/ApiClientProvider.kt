/*
 * Wraps the CoyoApiInterface resolved from the Koin scope in a new ApiHolder. The lookup-time
 * ParametersHolder is ignored, so callers cannot pass overrides.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.repository3.ApiHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition creating an [ApiHolder].
 */
object ApiClientProvider : Function2<Scope, ParametersHolder, ApiHolder> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ApiHolder {
        return ApiHolder(scope.get<CoyoApiInterface>())
    }
}
