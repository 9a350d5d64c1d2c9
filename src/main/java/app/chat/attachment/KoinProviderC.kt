package app.chat.attachment

import app.features.FeatureFlags
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [FeatureFlags] from the root Koin scope of [scope].
 */
class FeatureFlagsProvider(
    val scope: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : () -> FeatureFlags {
    /**
     * Unqualified lookup by type; the qualifier and parameters passed in are ignored.
     */
    override fun invoke(): FeatureFlags = scope.getKoin().get()
}
