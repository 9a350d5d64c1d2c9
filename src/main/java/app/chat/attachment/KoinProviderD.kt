/*
 * Function object that supplies an AttachmentUploadManager when called, so the lookup runs each
 * time it is invoked rather than when the provider is built.
 */
package app.chat.attachment

import app.sync.AttachmentUploadManager
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AttachmentUploadManager] from the root Koin scope of [scope].
 */
class AttachmentUploadManagerProvider(
    val scope: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : () -> AttachmentUploadManager {
    override fun invoke(): AttachmentUploadManager = scope.getKoin().get()
}
