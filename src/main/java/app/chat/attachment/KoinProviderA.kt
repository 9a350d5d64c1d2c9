package app.chat.attachment

import app.image.AvatarImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AvatarImageLoader] from the root Koin scope of [scope].
 * The qualifier and parameters are not used; the lookup is unqualified.
 */
class AvatarImageLoaderProvider(
    val scope: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : () -> AvatarImageLoader {
    /**
     * Qualifier and parameters are ignored; each call does a fresh unqualified lookup by type,
     * which throws if nothing is registered.
     */
    override fun invoke(): AvatarImageLoader = scope.getKoin().get()
}
