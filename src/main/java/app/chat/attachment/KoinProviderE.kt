/*
 * Function object that supplies AttachmentIntents when called; nothing is looked up at
 * construction, only when invoke runs.
 */
package app.chat.attachment

import app.callbacks.AttachmentIntents
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AttachmentIntents] from the root Koin scope of [scope].
 */
class AttachmentIntentsProvider(
    val scope: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : () -> AttachmentIntents {
    override fun invoke(): AttachmentIntents = scope.getKoin().get()
}
