/*
 * Callable that looks up an AvatarImageLoader in the component's Koin container afresh on each
 * invocation and holds no cached instance. The constructor's qualifier and parameters are not
 * kept.
 */
package app.chat.attachment

import app.image.AvatarImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class KoinServiceLazy(
    private val koinComponent: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): () -> AvatarImageLoader {
    // The root scope is queried without qualifier or parameters
    override fun invoke(): AvatarImageLoader {
        return koinComponent.getKoin().get<AvatarImageLoader>(null, null)
    }
}
